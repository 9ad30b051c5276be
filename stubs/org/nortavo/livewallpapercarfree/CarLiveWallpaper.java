/*
 * Each setter only stores its value in a field, and nothing in this class reads those fields back.
 * Frames clear to opaque black over a viewport that covers the whole surface. onSwipe treats a
 * zero deltaX as a leftward swipe, so speed drops by one.
 */
package org.nortavo.livewallpapercarfree;

import android.content.Context;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gfx.loader.ContextProvider;
import gfx.loader.ContrastMode;
import gfx.loader.WallpaperRenderer;

/**
 * Stand-in for the 3D car scene renderer, which is not rebuilt here. It keeps every setting it
 * is given, a swipe changes the speed in its direction, and each frame is a plain clear.
 */
public class CarLiveWallpaper extends WallpaperRenderer {
    Prefs.Landscape landscape;
    String car;
    int color;
    String rim;
    boolean autorotate;
    int speed;
    String plate;
    boolean weather;
    boolean corona;
    long roadSpeed;
    int distance;
    boolean tiltCamera;
    boolean leftLane;
    boolean lensDust;
    boolean lensflare;
    ContrastMode colorMode;
    float batteryLevel;

    public CarLiveWallpaper(Context context, ContextProvider contextProvider) {
        super(context, contextProvider);
    }

    public void setLandscape(Prefs.Landscape landscape) {
        this.landscape = landscape;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRim(String rim) {
        this.rim = rim;
    }

    public void setAutorotate(boolean autorotate) {
        this.autorotate = autorotate;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public void setCorona(boolean corona) {
        this.corona = corona;
    }

    public void setRoadSpeed(long roadSpeed) {
        this.roadSpeed = roadSpeed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTiltCamera(boolean tiltCamera) {
        this.tiltCamera = tiltCamera;
    }

    public void setLeftLane(boolean leftLane) {
        this.leftLane = leftLane;
    }

    public void setLensDust(boolean lensDust) {
        this.lensDust = lensDust;
    }

    public void setLensflare(boolean lensflare) {
        this.lensflare = lensflare;
    }

    public void setColorMode(ContrastMode colorMode) {
        this.colorMode = colorMode;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * A swipe to the right speeds the car up by one step, a swipe to the left slows it down.
     */
    public void onSwipe(float deltaX) {
        speed += deltaX > 0 ? 1 : -1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
