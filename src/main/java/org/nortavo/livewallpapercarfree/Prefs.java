/*
 * Settings screen, and the one place that holds the setting keys and their defaults. Each static
 * getter reads one key from a SharedPreferences and converts the stored string into an int, long,
 * enum or ContrastMode; Wallpaper and DreamEngine call these getters when they build and refresh
 * the renderer. onCreate binds the screen to the package-named file, inflates the layout from
 * getPreferencesResource, and stays registered as a change listener until onDestroy.
 */
package org.nortavo.livewallpapercarfree;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.nortavo.commonads.BasePrefsWithAds;

import gfx.loader.ContrastMode;

public class Prefs extends BasePrefsWithAds implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Constants are picked from the stored strings "1" to "4" in getLandscape, not by ordinal, so
     * reordering them does not change saved choices.
     */
    public enum Landscape {
        Thunderstorm,
        Winter,
        Summer,
        Autumn
    }

    public static int getSpeed(SharedPreferences prefs) {
        // List-style values are kept as strings, so they are parsed here; a stored value that is
        // not a decimal integer makes parseInt throw NumberFormatException. When unset, the
        // default "2" gives speed 2.
        return Integer.parseInt(prefs.getString("speed", "2"));
    }

    public static boolean isTiltCamera(SharedPreferences prefs) {
        return prefs.getBoolean("tilt_camera", true);
    }

    public static boolean isWeather(SharedPreferences prefs) {
        return prefs.getBoolean("weather", true);
    }

    public static boolean isAutorotate(SharedPreferences prefs) {
        return prefs.getBoolean("autorotate", true);
    }

    public static int getDistance(SharedPreferences prefs) {
        return Integer.parseInt(prefs.getString("distance", "0"));
    }

    public static String getCar(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("car", "gt");
    }

    public static int getColor(SharedPreferences sharedPreferences) {
        return Integer.parseInt(sharedPreferences.getString("color", "0"));
    }

    public static ContrastMode getColorMode(SharedPreferences prefs ) {
        String mode = prefs.getString("color_mode", "normal");
        // An unrecognised string falls through to Normal, the same result as the "normal" default;
        // for example "vivid" gives Normal.
        switch (mode) {
            case "grayscale": return ContrastMode.Grayscale;
            case "sepia": return ContrastMode.Sepia;
            case "bw": return ContrastMode.BlackAndWhite;
            case "normal": return ContrastMode.Normal;
            case "lowcontrast": return ContrastMode.LowContrast;
            case "highcontrast": return ContrastMode.HighContrast;
            case "isolatedcolor": return ContrastMode.IsolatedColor;
        }
        return ContrastMode.Normal;
    }

    public static boolean isCorona(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("corona", true);
    }

    public static boolean isDoubleTap(SharedPreferences prefs) {
        return prefs.getBoolean("doubletap", true);
    }

    public static boolean isDreamInteractive(SharedPreferences prefs) {
        return prefs.getBoolean("dream_interactive", false);
    }


    public static boolean isLeftLane(SharedPreferences prefs) {
        return prefs.getBoolean("left_lane", false);
    }

    public static boolean isLensDust(SharedPreferences prefs) {
        return prefs.getBoolean("lens_dust", true);
    }

    public static boolean isLensflare(SharedPreferences prefs) {
        return prefs.getBoolean("lensflare", true);
    }

    public static String getPlate(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("plate", "ANDROID");
    }

    public static String getRim(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("rim", "wheel3.png");
    }

    public static long getRoadSpeed(SharedPreferences sharedPreferences) {
        // Parsed as a long; when unset the result is 30000, and non-numeric text makes parseLong
        // throw NumberFormatException.
        return Long.parseLong(sharedPreferences.getString("road_speed", "30000"));
    }




    public static Landscape getLandscape(SharedPreferences sharedPreferences) {
        // "1" and any value outside "1" to "4" both give Thunderstorm; for example "7" gives
        // Thunderstorm.
        String landscapeName = sharedPreferences.getString("landscape", "1");
        if (landscapeName.equals("1")) {
            return Landscape.Thunderstorm;
        }
        else if (landscapeName.equals("2"))
        {
            return Landscape.Winter;
        }
        else if (landscapeName.equals("3"))
        {
            return Landscape.Summer;
        }
        else if (landscapeName.equals("4"))
        {
            return Landscape.Autumn;
        }
        return Landscape.Thunderstorm;
    }

    /**
     * Subclasses override this to inflate a different preference resource, as DreamPrefs does.
     */
    protected int getPreferencesResource() {
        return 2132083024;
    }

    @Override
    protected String getAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addPreferencesFromResource, so the inflated preferences read and write
        // the package-named file that the wallpaper and the dream read, not the default preference
        // file.
        getPreferenceManager().setSharedPreferencesName(getPackageName());
        addPreferencesFromResource(getPreferencesResource());
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
