/*
 * Checks the two preference screens and the Prefs getters against the app's shared preferences
 * store. The screens are driven by tapping list rows, and the getters are fed the strings a list
 * preference stores, including values outside the known set to show each one falls back to its
 * default.
 */
package org.nortavo.livewallpapercarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gfx.loader.ContrastMode;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Named after the package and opened with mode 0 (private), matching the store that the
     * screens and Prefs read; every test starts with it empty, since each relies on the defaults.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);

    /** Taps the preference with the key in the screen's list, as a user does. */
    private static void tap(PreferenceActivity screen, String key) {
        ListView list = screen.getListView();
        for (int position = 0; position < list.getCount(); position++) {
            if (key.equals(((Preference) list.getItemAtPosition(position)).getKey())) {
                // The view is null and the id is the position; the list's click handler then
                // toggles or opens that preference as a user tap would.
                list.performItemClick(null, position, position);
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void prefsScreenWritesTheWallpaperStoreAndShowsAdBanner() {
        Prefs screen = Robolectric.buildActivity(Prefs.class).setup().get();
        // The count covers every row the adapter holds, categories included, so adding or removing
        // any entry changes 17.
        assertEquals(17, screen.getListView().getCount());
        LinearLayout adContainer = screen.findViewById(R.id.adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        View root = screen.getWindow().getDecorView();
        // Measuring the decor at exactly 480 by 800 and laying it out gives real heights, so the
        // list must end up taller than the banner container.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertTrue(screen.getListView().getHeight() > adContainer.getHeight());
        assertTrue(((AtomicBoolean) ReflectionHelpers.getField(screen, "isMobileAdsInitializeCalled")).get());
        // A later call, as from the other consent path, loads no second banner.
        int[] loads = {0};
        ReflectionHelpers.setField(screen, "adView", new AdView(screen) {
            @Override
            public void loadAd(AdRequest request) {
                loads[0]++;
            }
        });
        // isMobileAdsInitializeCalled is already true, so the counting AdView must see no loadAd
        // call.
        ReflectionHelpers.callInstanceMethod(screen, "initializeMobileAdsSdk");
        assertEquals(0, loads[0]);

        // Weather starts on by default, and one tap clears the stored flag.
        assertTrue(Prefs.isWeather(prefs));
        tap(screen, "weather");
        assertFalse(Prefs.isWeather(prefs));
    }

    @Test
    public void dreamPrefsScreenTogglesInteractive() {
        DreamPrefs screen = Robolectric.buildActivity(DreamPrefs.class).setup().get();
        assertEquals(1, screen.getListView().getCount());
        // Interactive dreaming starts off, and the screen's single row turns it on.
        assertFalse(Prefs.isDreamInteractive(prefs));
        tap(screen, "dream_interactive");
        assertTrue(Prefs.isDreamInteractive(prefs));
    }

    @Test
    public void landscapeMapsOneToFourAndFallsBack() {
        // An empty store yields Thunderstorm; "1" to "4" map in order, and "9" falls back to
        // Thunderstorm.
        assertEquals(Prefs.Landscape.Thunderstorm, Prefs.getLandscape(prefs));
        String[] values = {"1", "2", "3", "4", "9"};
        Prefs.Landscape[] expected = {Prefs.Landscape.Thunderstorm, Prefs.Landscape.Winter,
                Prefs.Landscape.Summer, Prefs.Landscape.Autumn, Prefs.Landscape.Thunderstorm};
        for (int i = 0; i < values.length; i++) {
            prefs.edit().putString("landscape", values[i]).commit();
            assertEquals(expected[i], Prefs.getLandscape(prefs));
        }
    }

    @Test
    public void colorModeMapsEachNameAndFallsBackToNormal() {
        assertEquals(ContrastMode.Normal, Prefs.getColorMode(prefs));
        // Each stored name maps to one mode; "neon" is unknown and gives Normal.
        String[] values = {"grayscale", "sepia", "bw", "normal", "lowcontrast", "highcontrast", "isolatedcolor", "neon"};
        ContrastMode[] expected = {ContrastMode.Grayscale, ContrastMode.Sepia, ContrastMode.BlackAndWhite,
                ContrastMode.Normal, ContrastMode.LowContrast, ContrastMode.HighContrast,
                ContrastMode.IsolatedColor, ContrastMode.Normal};
        for (int i = 0; i < values.length; i++) {
            prefs.edit().putString("color_mode", values[i]).commit();
            assertEquals(expected[i], Prefs.getColorMode(prefs));
        }
    }

    @Test
    public void numbersAreParsedFromStoredStrings() {
        // Defaults with nothing stored: speed 2, distance 0, color 0, and road speed 30000 as a
        // long.
        assertEquals(2, Prefs.getSpeed(prefs));
        assertEquals(0, Prefs.getDistance(prefs));
        assertEquals(0, Prefs.getColor(prefs));
        assertEquals(30000L, Prefs.getRoadSpeed(prefs));
        // The values are stored as strings, the way list preferences keep them, and the getters
        // parse them into numbers.
        prefs.edit().putString("speed", "3").putString("distance", "2").putString("color", "7")
                .putString("road_speed", "60000").commit();
        assertEquals(3, Prefs.getSpeed(prefs));
        assertEquals(2, Prefs.getDistance(prefs));
        assertEquals(7, Prefs.getColor(prefs));
        assertEquals(60000L, Prefs.getRoadSpeed(prefs));
    }
}
