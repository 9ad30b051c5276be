package android.app.wallpaper;

/**
 * Empty API 36 class that Robolectric's WallpaperManager shadow names; SDK 35 lacks it.
 */
public class WallpaperDescription {
}
