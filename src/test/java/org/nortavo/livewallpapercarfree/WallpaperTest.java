/*
 * Runs the real Wallpaper service under Robolectric, attaching engines through its binder
 * interface. It checks that each engine builds its renderer from stored settings, reloads changed
 * keys on the GL thread, and reports wallpaper colors. It also covers double taps, swipes, scroll
 * offsets and battery broadcasts, and checks that listeners are dropped on destroy. GL threads run
 * against ShadowEglHelper, and drainGlThread waits for queued work before renderer fields are
 * read.
 */
package org.nortavo.livewallpapercarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gfx.loader.ContrastMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEglHelper.class)
public class WallpaperTest {
    private Wallpaper wallpaper;
    private SharedPreferences prefs;
    /**
     * Filled by the fake connection in attach, in the order the engine reports colors.
     */
    private final List<WallpaperColors> reportedColors = new ArrayList<>();

    @Before
    public void setUp() {
        wallpaper = Robolectric.setupService(Wallpaper.class);
        prefs = wallpaper.getSharedPreferences(wallpaper.getPackageName(), 0);
    }

    /** Attaches an engine the way the system does, and returns it. */
    private Wallpaper.CarEngine attach(boolean preview) throws Exception {
        IWallpaperService service = IWallpaperService.Stub.asInterface(
                wallpaper.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IWallpaperConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onWallpaperColorsChanged")) {
                        reportedColors.add((WallpaperColors) args[0]);
                    }
                    return null;
                });
        Binder windowToken = new Binder();
        // The arguments are the wallpaper window type, the preview flag under test, a 100 by 100
        // size, empty padding, the default display, the system wallpaper flag, and null last.
        service.attach(connection, windowToken, WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 100, 100,
                new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // The service creates the engine from a posted message, so the main looper must run before
        // the engine exists.
        shadowOf(Looper.getMainLooper()).idle();
        // mActiveEngines maps each window token to a wrapper whose mEngine field holds the engine
        // this attach created.
        Object wrapper = ((Map<?, ?>) ReflectionHelpers.getField(wallpaper, "mActiveEngines")).get(windowToken);
        return ReflectionHelpers.getField(wrapper, "mEngine");
    }

    private static CarLiveWallpaper renderer(Wallpaper.CarEngine engine) {
        return ReflectionHelpers.getField(engine, "renderer");
    }

    /** Waits until the events queued so far have run on the GL thread. */
    private static void drainGlThread(Wallpaper.CarEngine engine) throws InterruptedException {
        // Idling first lets pending preference callbacks queue their events ahead of the latch.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch latch = new CountDownLatch(1);
        GLSurfaceView view = ReflectionHelpers.getField(engine, "view");
        view.queueEvent(latch::countDown);
        // The GL thread runs events in order, so once the latch opens every earlier event has run;
        // the 5-second limit fails the test instead of letting it hang.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    private static void touch(Wallpaper.CarEngine engine, long time, int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void engineBuildsRendererAndReloadsChangedSettings() throws Exception {
        // These are stored before attach, so the renderer is built with them: "3" gives Summer and
        // weather is off, while every other field keeps its default.
        prefs.edit().putString("landscape", "3").putBoolean("weather", false).commit();
        Wallpaper.CarEngine engine = attach(false);
        CarLiveWallpaper renderer = renderer(engine);

        assertEquals(Prefs.Landscape.Summer, renderer.landscape);
        assertFalse(renderer.weather);
        assertEquals("gt", renderer.car);
        assertEquals("wheel3.png", renderer.rim);
        assertEquals("ANDROID", renderer.plate);
        assertEquals(2, renderer.speed);
        assertEquals(30000L, renderer.roadSpeed);
        assertEquals(ContrastMode.Normal, renderer.colorMode);
        assertTrue(renderer.autorotate && renderer.corona && renderer.tiltCamera && renderer.lensDust && renderer.lensflare);
        assertFalse(renderer.leftLane);
        // A second of looper time is run before the first color report is read; 0 is the default
        // color index, reported as black.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.BLACK, reportedColors.get(0).getPrimaryColor().toArgb());

        prefs.edit().putString("color", "5").putString("rim", "wheel1.png").commit();
        // The preference listener hands the reload to the GL thread, so the fields are read only
        // after draining it.
        drainGlThread(engine);
        assertEquals(5, renderer.color);
        assertEquals("wheel1.png", renderer.rim);

        // Only the changed setting is reloaded; keys the engine doesn't list change nothing.
        renderer.car = "kept";
        prefs.edit().putString("speed", "3").putString("unlisted", "x").commit();
        drainGlThread(engine);
        assertEquals(3, renderer.speed);
        assertEquals("kept", renderer.car);

        // SharedPreferencesImpl's private listener map shows the registration made in onCreate and
        // its removal by onDestroy.
        Map<?, ?> listeners = ReflectionHelpers.getField(prefs, "mListeners");
        assertTrue(listeners.containsKey(engine));
        engine.onDestroy();
        assertFalse(listeners.containsKey(engine));
    }

    @Test
    public void doubleTapOpensSettingsOnlyWhileOn() throws Exception {
        Wallpaper.CarEngine engine = attach(false);
        WindowManager.LayoutParams window = ReflectionHelpers.getField(engine, "mLayout");
        // The flag is clear because the engine turned touch events on in onCreate.
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Two taps at the same point, the second starting 150 ms after the first, count as a
        // double tap and open Prefs in a new task, since the caller is a service.
        long t = SystemClock.uptimeMillis();
        touch(engine, t, MotionEvent.ACTION_DOWN, 50, 50);
        touch(engine, t + 50, MotionEvent.ACTION_UP, 50, 50);
        touch(engine, t + 150, MotionEvent.ACTION_DOWN, 50, 50);
        touch(engine, t + 200, MotionEvent.ACTION_UP, 50, 50);
        Intent started = shadowOf(wallpaper).getNextStartedActivity();
        assertEquals(Prefs.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        prefs.edit().putBoolean("doubletap", false).commit();
        drainGlThread(engine);
        // Moving on a second keeps these taps from pairing with the earlier ones, so only the
        // disabled setting can explain why no activity starts.
        t += 1000;
        touch(engine, t, MotionEvent.ACTION_DOWN, 50, 50);
        touch(engine, t + 50, MotionEvent.ACTION_UP, 50, 50);
        touch(engine, t + 150, MotionEvent.ACTION_DOWN, 50, 50);
        touch(engine, t + 200, MotionEvent.ACTION_UP, 50, 50);
        assertNull(shadowOf(wallpaper).getNextStartedActivity());
    }

    @Test
    public void onlyQuickMostlyHorizontalSwipesReachRenderer() throws Exception {
        Wallpaper.CarEngine engine = attach(false);
        CarLiveWallpaper renderer = renderer(engine);
        long t = SystemClock.uptimeMillis();

        touch(engine, t, MotionEvent.ACTION_DOWN, 100, 100);
        // Down at (100,100) and up at (180,140) give 80 across and 40 down, a quick, mostly
        // horizontal swipe that raises speed from 2 to 3.
        touch(engine, t, MotionEvent.ACTION_UP, 180, 140);
        assertEquals(3, renderer.speed);

        touch(engine, t, MotionEvent.ACTION_DOWN, 100, 100);
        // Three swipes that must not count follow: 25 across only, 40 across against 100 down, and
        // 100 across held for 710 ms.
        touch(engine, t, MotionEvent.ACTION_UP, 125, 100);
        touch(engine, t, MotionEvent.ACTION_DOWN, 100, 100);
        touch(engine, t, MotionEvent.ACTION_UP, 140, 200);
        touch(engine, t, MotionEvent.ACTION_DOWN, 100, 100);
        // Both events carry time t, so only this real 710 ms sleep makes the swipe slow.
        Thread.sleep(710);
        touch(engine, t, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(3, renderer.speed);
    }

    @Test
    public void offsetsFollowHomeScreenAndCentreInPreview() throws Exception {
        Wallpaper.CarEngine engine = attach(false);
        CarLiveWallpaper renderer = renderer(engine);
        // With no vertical step, scrollY is expected at the centre, 0.5, while scrollX follows
        // xOffset 0.25; a nonzero yOffsetStep then lets yOffset 0.75 through.
        engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(0.25f, (float) ReflectionHelpers.getField(renderer, "scrollX"), 0f);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(renderer, "scrollY"), 0f);
        engine.onOffsetsChanged(0.25f, 0.75f, 0.25f, 0.25f, 0, 0);
        assertEquals(0.75f, (float) ReflectionHelpers.getField(renderer, "scrollY"), 0f);

        Wallpaper.CarEngine preview = attach(true);
        renderer = renderer(preview);
        // In preview, both axes are expected to stay centred at 0.5 whatever offsets arrive.
        preview.onOffsetsChanged(0.25f, 0.75f, 0.25f, 0.25f, 0, 0);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(renderer, "scrollX"), 0f);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(renderer, "scrollY"), 0f);
    }

    @Test
    public void colorsFollowStoredColorIndex() {
        // An engine from onCreateEngine is enough without attaching, because each call computes
        // the colors from the stored index, which changes between calls.
        Wallpaper.CarEngine engine = (Wallpaper.CarEngine) wallpaper.onCreateEngine();
        int[] expected = {Color.BLACK, Color.RED, 0xFFAFAFAF, 0xFFFFFA00, Color.GREEN, Color.BLUE, Color.WHITE, 0xFFAC6D00};
        for (int index = 0; index < expected.length; index++) {
            prefs.edit().putString("color", String.valueOf(index)).commit();
            WallpaperColors colors = engine.onComputeColors();
            assertEquals(expected[index], colors.getPrimaryColor().toArgb());
            assertNull(colors.getSecondaryColor());
        }
    }

    @Test
    public void batteryBroadcastSetsLevel() throws Exception {
        Wallpaper.CarEngine engine = attach(false);
        CarLiveWallpaper renderer = renderer(engine);
        // Level 45 over scale 100 should set batteryLevel to 0.45.
        wallpaper.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.45f, renderer.batteryLevel, 1e-6f);

        // A destroyed engine no longer listens to the battery.
        engine.onDestroy();
        wallpaper.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.45f, renderer.batteryLevel, 1e-6f);
    }
}
