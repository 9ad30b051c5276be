/*
 * Checks both hosts of DreamEngine: the dream service, run once for each interactive setting, and
 * GameActivity, opened through the intent the dashboard's game button starts. Each must show the
 * engine as content, use OpenGL ES 2, and let one horizontal swipe raise the renderer's speed from
 * the default 2 to 3.
 */
package org.nortavo.livewallpapercarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nortavo.livewallpapertulips.common.ui.GameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DreamAndGameTest {

    private static DreamEngine shownEngine(Activity window) {
        // The content frame's first child is the view given to setContentView; the cast fails if
        // anything else was set.
        return (DreamEngine) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void assertSwipeReachesRenderer(DreamEngine engine) {
        // mEGLContextClientVersion is GLSurfaceView's private field, set by
        // setEGLContextClientVersion.
        assertEquals(2, (int) ReflectionHelpers.getField(engine, "mEGLContextClientVersion"));
        CarLiveWallpaper renderer = ReflectionHelpers.getField(engine, "renderer");
        assertEquals(2, renderer.speed);
        // Down at (100,100) and up at (180,120) move 80 right and 20 down, a mostly horizontal
        // swipe; true means the engine consumed each event.
        assertTrue(engine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        assertTrue(engine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 180, 120, 0)));
        assertEquals(3, renderer.speed);
    }

    @Test
    public void dreamFollowsInteractiveSettingAndShowsScene() {
        for (boolean interactive : new boolean[] {false, true}) {
            WallpaperDreamService dream = Robolectric.setupService(WallpaperDreamService.class);
            // commit writes synchronously, so the value is stored before onAttachedToWindow reads
            // it.
            dream.getSharedPreferences(dream.getPackageName(), 0).edit()
                    .putBoolean("dream_interactive", interactive).commit();
            Activity window = Robolectric.buildActivity(Activity.class).setup().get();
            // The dream borrows an activity's window, since it would otherwise get one from the
            // system, so setContentView and setFullscreen have somewhere to act.
            ReflectionHelpers.setField(dream, "mWindow", window.getWindow());

            dream.onAttachedToWindow();
            assertEquals(interactive, ReflectionHelpers.getField(dream, "mInteractive"));
            assertTrue(dream.isFullscreen());
            DreamEngine engine = shownEngine(window);
            dream.onDreamingStarted();
            assertSwipeReachesRenderer(engine);
            dream.onDreamingStopped();
        }
    }

    @Test
    public void gameButtonOpensSceneThatTakesSwipes() {
        DashboardActivity menu = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        menu.findViewById(R.id.gameButton).performClick();
        // The shadow records the intent instead of launching it, and the intent is then used to
        // build GameActivity.
        Intent intent = shadowOf(menu).getNextStartedActivity();

        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        DreamEngine engine = shownEngine(game);
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, engine.getSystemUiVisibility());
        assertSwipeReachesRenderer(engine);
    }
}
