/*
 * Wraps the WallpaperColors constructor in one call; WallpaperTest expects engines to report only
 * a primary color.
 */
package compat;

import android.app.WallpaperColors;
import android.graphics.Color;

/**
 * Builds the colors a wallpaper reports; secondary and tertiary may be null.
 */
public abstract class WallpaperColorsFactory {
    public static WallpaperColors create(Color primary, Color secondary, Color tertiary) {
        return new WallpaperColors(primary, secondary, tertiary);
    }
}
