/*
 * Runs the car scene inside a screensaver. createRenderer builds a CarLiveWallpaper and pushes
 * every stored setting into it, and onTouchEvent turns quick sideways flicks into onSwipe calls on
 * that renderer. Settings come from the package-named preference file, which is also the file
 * Wallpaper and the Prefs screen use.
 */
package org.nortavo.livewallpapercarfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import gfx.loader.ContextProvider;
import gfx.loader.DreamEngineBase;
import gfx.loader.WallpaperRenderer;

public class DreamEngine extends DreamEngineBase {
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    protected WallpaperRenderer createRenderer(Context ctx, ContextProvider contextProvider) {
        // Mode 0 is Context.MODE_PRIVATE; the file name must match what Prefs writes, or every
        // getter falls back to its default.
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), 0);
        CarLiveWallpaper carWallpaper = new CarLiveWallpaper(ctx, contextProvider);
        carWallpaper.setResources(getResources());

        carWallpaper.setLandscape(Prefs.getLandscape(prefs));
        carWallpaper.setCar(Prefs.getCar(prefs));
        carWallpaper.setColor(Prefs.getColor(prefs));
        carWallpaper.setRim(Prefs.getRim(prefs));
        carWallpaper.setAutorotate(Prefs.isAutorotate(prefs));
        carWallpaper.setSpeed(Prefs.getSpeed(prefs));
        carWallpaper.setPlate(Prefs.getPlate(prefs));
        carWallpaper.setWeather(Prefs.isWeather(prefs));
        carWallpaper.setCorona(Prefs.isCorona(prefs));
        carWallpaper.setRoadSpeed(Prefs.getRoadSpeed(prefs));
        carWallpaper.setDistance(Prefs.getDistance(prefs));
        carWallpaper.setTiltCamera(Prefs.isTiltCamera(prefs));
        carWallpaper.setLeftLane(Prefs.isLeftLane(prefs));
        carWallpaper.setLensDust(Prefs.isLensDust(prefs));
        carWallpaper.setLensflare(Prefs.isLensflare(prefs));
        carWallpaper.setColorMode(Prefs.getColorMode(prefs));
        return carWallpaper;
    }

    public DreamEngine(Context context) {
        super(context);
        // Low-profile mode dims the system bars while the scene is shown.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LOW_PROFILE);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchDownTime = System.currentTimeMillis();
        }
        if (event.getAction()== MotionEvent.ACTION_UP) {
            float deltaX = event.getX() - touchDownX;
            float deltaY = event.getY() - touchDownY;
            // The swipe test needs more than 30 px of sideways travel, sideways travel at least
            // half the vertical travel, and under 700 ms. Example: down at (100,200) and up at
            // (160,220) after 300 ms gives deltaX 60 and ratio 3, so onSwipe(60) is called; the
            // sign carries the direction. With deltaY 0 the float division yields infinity, so the
            // ratio test passes.
            if (Math.abs(deltaX)>30 && Math.abs(deltaX/deltaY)>0.5 && System.currentTimeMillis() - touchDownTime<700) {
                ((CarLiveWallpaper) renderer).onSwipe(deltaX);
            }

        }
        // Returning true for ACTION_DOWN keeps the later ACTION_UP of the same gesture coming to
        // this handler.
        return true;
    }

}
