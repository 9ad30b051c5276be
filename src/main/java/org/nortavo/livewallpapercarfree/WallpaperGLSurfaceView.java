/*
 * GL surface for the car wallpaper that builds a CarRendererFree set up from the app's shared
 * preferences and turns quick horizontal swipes into speed changes. The base class calls
 * getRendererInstance, so every saved setting is read once, when the renderer is made. Touch
 * handling pairs each ACTION_DOWN with the following ACTION_UP, using the stored start point and
 * time.
 */
package org.nortavo.livewallpapercarfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.nortavo.livewallpapertulips.common.BaseRenderer;
import org.nortavo.livewallpapertulips.common.BaseWallpaperGLSurfaceView;
import org.nortavo.livewallpapertulips.common.IWallpaper;

public class WallpaperGLSurfaceView extends BaseWallpaperGLSurfaceView {
    private float prevX;
    private float prevY;
    private long lastTouchTime;

    public WallpaperGLSurfaceView(Context context) {
        super(context);

        // Low profile dims the system bars while the wallpaper is shown.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    protected BaseRenderer getRendererInstance(Context context, IWallpaper wallpaper) {
        // Preferences live in a file named after the package; mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), 0);

        CarRendererFree renderer = new CarRendererFree(context, wallpaper);
        renderer.setResources(getResources());
        renderer.setLandscape(Prefs.getLandscape(sharedPrefs));
        renderer.setCarName(Prefs.getCar(sharedPrefs));
        renderer.setCarColor(Prefs.getColor(sharedPrefs));
        renderer.setRimTexture(Prefs.getRim(sharedPrefs));
        renderer.setAutoRotate(Prefs.getAutoRotate(sharedPrefs));
        renderer.setSpeed(Prefs.getSpeed(sharedPrefs));
        renderer.setLicensePlate(Prefs.getPlate(sharedPrefs));
        renderer.setWeather(Prefs.getWeather(sharedPrefs));
        renderer.setCorona(Prefs.getCorona(sharedPrefs));
        renderer.setRoadSpeed(Prefs.getRoadSpeed(sharedPrefs));
        renderer.setCameraDistance(Prefs.getCameraDistance(sharedPrefs));
        renderer.setTilt(Prefs.getTilt(sharedPrefs));
        renderer.setLeftLane(Prefs.getLeftLane(sharedPrefs));
        renderer.setLensDust(Prefs.getLensDust(sharedPrefs));
        renderer.setLensFlare(Prefs.getLensFlare(sharedPrefs));
        renderer.setColorMode(Prefs.getColorMode(sharedPrefs));

        return renderer;
    }

    @Override
    protected void initSettings(boolean isPreview) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            prevX = event.getX();
            prevY = event.getY();
            lastTouchTime = System.currentTimeMillis();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float deltaX = event.getX() - prevX;
            float deltaY = event.getY() - prevY;

            float px = Math.abs(deltaX);

            // a quick, mostly horizontal swipe changes the speed
            final float MIN_DISTANCE = 30;
            final float MAX_DEFLECTION = 0.5f;
            // Example: down at (100,200), up at (160,220) after 400 ms gives px 60 > 30 and
            // |60/20| = 3 > 0.5, so changeSpeed(60) runs. A ratio above 0.5 means the vertical
            // move is under twice the horizontal one; with deltaY 0 the ratio is infinite and
            // passes.
            if (px > MIN_DISTANCE && Math.abs(deltaX / deltaY) > MAX_DEFLECTION &&
                    System.currentTimeMillis() - lastTouchTime < 700) {
                ((CarRendererFree) renderer).changeSpeed(deltaX);
            }
        }
        // Returning true for every action, ACTION_DOWN included, keeps the matching ACTION_UP
        // coming to this view.
        return true;
    }
}
