/*
 * Live wallpaper service whose CarEngine drives a CarLiveWallpaper renderer. createRenderer builds
 * the renderer, seeds it with every setting from the package-named preference file, and starts a
 * battery receiver. Later changes arrive in onSharedPreferenceChanged, which queues the matching
 * reload method so that only the changed setting is re-read and pushed to the renderer. Touches go
 * to a gesture detector, where a double tap opens Prefs, and to a swipe test that calls onSwipe;
 * the color setting also feeds onComputeColors, so the system wallpaper colors follow the car
 * color.
 */
package org.nortavo.livewallpapercarfree;

import android.app.WallpaperColors;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;

import compat.WallpaperColorsFactory;

import gfx.loader.WallpaperServiceBase;
import gfx.loader.WallpaperRenderer;

public class Wallpaper extends WallpaperServiceBase {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Uses the same preference file name as Prefs, so changes made on that screen reach this
        // engine.
        return new CarEngine(getSharedPreferences(getPackageName(), 0));
    }

    public class CarEngine extends WallpaperServiceBase.WallpaperEngineBase {


        private float touchDownX;
        private float touchDownY;
        private long touchDownTime;
        /**
         * Boxed Boolean read by DoubleTapListener; it is set in the constructor before any touch
         * can arrive and refreshed by reloadDoubleTap.
         */
        private Boolean doubleTapEnabled;
        /**
         * Created in createRenderer and unregistered in onDestroy.
         */
        private BroadcastReceiver batReceiver;

        public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapEnabled)
                    openPreferences();
                // The double tap is consumed whether or not the setting is on, so a disabled
                // setting simply does nothing.
                return true;
            }
        }

        /**
         * Each reload method re-reads one key and passes it on; the casts to CarLiveWallpaper
         * below hold because createRenderer always returns that type.
         */
        private void reloadDoubleTap() {
            doubleTapEnabled = Prefs.isDoubleTap(preferences);
        }

        private void reloadLandscape() {
            ((CarLiveWallpaper)renderer).setLandscape(Prefs.getLandscape(preferences));
        }

        private void reloadRoadSpeed() {
            ((CarLiveWallpaper)renderer).setRoadSpeed(Prefs.getRoadSpeed(preferences));
        }

        private void reloadDistance() {
            ((CarLiveWallpaper)renderer).setDistance(Prefs.getDistance(preferences));
        }

        private void reloadTiltCamera() {
            ((CarLiveWallpaper)renderer).setTiltCamera(Prefs.isTiltCamera(preferences));
        }

        private void reloadLeftLane() {
            ((CarLiveWallpaper)renderer).setLeftLane(Prefs.isLeftLane(preferences));
        }

        private void reloadLensDust() {
            ((CarLiveWallpaper)renderer).setLensDust(Prefs.isLensDust(preferences));
        }

        private void reloadLensflare() {
            ((CarLiveWallpaper)renderer).setLensflare(Prefs.isLensflare(preferences));
        }

        private void reloadColorMode() {
            ((CarLiveWallpaper)renderer).setColorMode(Prefs.getColorMode(preferences));
        }

        private void reloadCar() {
            ((CarLiveWallpaper)renderer).setCar(Prefs.getCar(preferences));
        }

        private void reloadColor() {
            ((CarLiveWallpaper) renderer).setColor(Prefs.getColor(preferences));
            // WallpaperColors exists from API 27 (O_MR1) on; notifyColorsChanged makes the system
            // call onComputeColors again, so the new car color is reflected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                notifyColorsChanged();
            }
        }

        private void reloadRim() {
            ((CarLiveWallpaper) renderer).setRim(Prefs.getRim(preferences));
        }

        /**
         * Reads from the preferences handed to the change callback and captured by the lambda,
         * rather than from the engine's own preferences field.
         */
        private void reloadAutorotate(SharedPreferences prefs) {
            ((CarLiveWallpaper) renderer).setAutorotate(Prefs.isAutorotate(prefs));
        }

        private void reloadSpeed() {
            ((CarLiveWallpaper) renderer).setSpeed(Prefs.getSpeed(preferences));
        }

        private void reloadPlate() {
            ((CarLiveWallpaper) renderer).setPlate(Prefs.getPlate(preferences));
        }

        private void reloadWeather() {
            ((CarLiveWallpaper) renderer).setWeather(Prefs.isWeather(preferences));
        }

        private void reloadCorona() {
            ((CarLiveWallpaper) renderer).setCorona(Prefs.isCorona(preferences));
        }

        @Override
        public void onRendererReady() {
            super.onRendererReady();
            // Asks the system to recompute colors once the renderer exists, behind the same API 27
            // guard as reloadColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                notifyColorsChanged();
            }
        }

        final private GestureDetector gestureDetector;

        public CarEngine(SharedPreferences prefs) {
            super(prefs);
            // Read before the detector is created, so doubleTapEnabled is never null when
            // DoubleTapListener unboxes it.
            this.doubleTapEnabled = Prefs.isDoubleTap(preferences);
            this.gestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
        }

        @Override
        protected WallpaperRenderer createRenderer() {
            CarLiveWallpaper carLiveWallpaper = new CarLiveWallpaper(getApplicationContext(), Wallpaper.this);
            carLiveWallpaper.setResources(getResources());

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
            // right after registering and again on each change. Example: level 45 and scale 100
            // give setBatteryLevel(0.45); if both extras are absent, -1 / -1 gives 1.0.
            batReceiver = new BroadcastReceiver() {
                int scale = -1;
                int level = -1;

                @Override
                public void onReceive(Context context, Intent intent) {
                    level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    carLiveWallpaper.setBatteryLevel((float) level / scale);
                }
            };

            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batReceiver, iFilter);

            // Seeds every setting once; later edits arrive through onSharedPreferenceChanged,
            // which has a reload method for each key set here.
            carLiveWallpaper.setLandscape(Prefs.getLandscape(preferences));
            carLiveWallpaper.setCar(Prefs.getCar(preferences));
            carLiveWallpaper.setColor(Prefs.getColor(preferences));
            carLiveWallpaper.setRim(Prefs.getRim(preferences));
            carLiveWallpaper.setAutorotate(Prefs.isAutorotate(preferences));
            carLiveWallpaper.setSpeed(Prefs.getSpeed(preferences));
            carLiveWallpaper.setPlate(Prefs.getPlate(preferences));
            carLiveWallpaper.setWeather(Prefs.isWeather(preferences));
            carLiveWallpaper.setCorona(Prefs.isCorona(preferences));
            carLiveWallpaper.setRoadSpeed(Prefs.getRoadSpeed(preferences));
            carLiveWallpaper.setDistance(Prefs.getDistance(preferences));
            carLiveWallpaper.setTiltCamera(Prefs.isTiltCamera(preferences));
            carLiveWallpaper.setLeftLane(Prefs.isLeftLane(preferences));
            carLiveWallpaper.setLensDust(Prefs.isLensDust(preferences));
            carLiveWallpaper.setLensflare(Prefs.isLensflare(preferences));
            carLiveWallpaper.setColorMode(Prefs.getColorMode(preferences));
            return carLiveWallpaper;
        }

        @Override
        public void onDestroy() {
            // Pairs with the registerReceiver call in createRenderer and runs before
            // super.onDestroy tears the engine down.
            unregisterReceiver(batReceiver);
            super.onDestroy();
        }

        @Override
        protected void openPreferences() {
            Intent prefsIntent = new Intent(getContext(),
                    Prefs.class);
            // NEW_TASK is required when an activity is started from a non-activity context such as
            // this service; CLEAR_TOP clears anything above an existing Prefs instance in its
            // task.
            prefsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            prefsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(prefsIntent);
        }

        @Override
        public WallpaperColors onComputeColors() {
            // This is the same index that the renderer receives as its color. Indices 0 to 7 each
            // pick a color, and any other index keeps the white default; for example 9 gives
            // white.
            int color = Prefs.getColor(preferences);

            Color chosenColor = Color.valueOf(Color.WHITE);
            Color primaryColor;
            Color secondaryColor = null;
            Color tertiaryColor = null;

            if (color == 0) {
                chosenColor = Color.valueOf(Color.BLACK);
            } else if (color == 6) {
                // white
                chosenColor = Color.valueOf(Color.WHITE);
            } else if (color == 1) {
                // red
                chosenColor = Color.valueOf(Color.RED);
            } else if (color == 7) {
                chosenColor = Color.valueOf(0xFFAC6D00);
            } else if (color == 2) {
                // silver
                chosenColor = Color.valueOf(0xFFafafaf);
            } else if (color == 3) {
                // yellow
                chosenColor = Color.valueOf(0xFFFFFA00);
            } else if (color == 4) {
                // green
                chosenColor = Color.valueOf(Color.GREEN);
            } else if (color == 5) {
                // blue
                chosenColor = Color.valueOf(Color.BLUE);
            }
            primaryColor = chosenColor;
            // Only the primary color is set; secondary and tertiary stay null.
            return WallpaperColorsFactory.create(primaryColor, secondaryColor, tertiaryColor);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Outside preview, a y offset of exactly 0 is replaced by 0.5, so a home screen
            // reporting 0 shows the middle view; in preview both axes are pinned to 0.5.
            if (!isPreview()) {
                if (yOffset == 0)
                    renderer.onScrollY(0.5f);
                else
                    renderer.onScrollY(yOffset);
            }
            else {
                renderer.onScrollY(0.5f);
                renderer.onScrollX(0.5f);
            }
        }

        @Override
        public void onSharedPreferenceChanged(final SharedPreferences prefs, String key) {

            // Each key is checked on its own, and a match only queues its reload through
            // queueEvent instead of touching the renderer from this callback; keys without a
            // branch are ignored.
            if (key.equals("doubletap"))
            {
                queueEvent(this::reloadDoubleTap);
            }

            if (key.equals("landscape")) {
                queueEvent(this::reloadLandscape);
            }

            if (key.equals("car")) {
                queueEvent(this::reloadCar);
            }

            if (key.equals("color")) {
                queueEvent(this::reloadColor);
            }

            if (key.equals("rim")) {
                queueEvent(this::reloadRim);
            }

            if (key.equals("autorotate")) {
                queueEvent(() -> reloadAutorotate(prefs));
            }

            if (key.equals("speed")) {
                queueEvent(this::reloadSpeed);
            }

            if (key.equals("plate")) {
                queueEvent(this::reloadPlate);
            }

            if (key.equals("weather")) {
                queueEvent(this::reloadWeather);
            }

            if (key.equals("corona")) {
                queueEvent(this::reloadCorona);
            }

            if (key.equals("road_speed")) {
                queueEvent(this::reloadRoadSpeed);
            }

            if (key.equals("distance")) {
                queueEvent(this::reloadDistance);
            }

            if (key.equals("tilt_camera")) {
                queueEvent(this::reloadTiltCamera);
            }

            if (key.equals("left_lane")) {
                queueEvent(this::reloadLeftLane);
            }

            if (key.equals("lens_dust")) {
                queueEvent(this::reloadLensDust);
            }

            if (key.equals("lensflare")) {
                queueEvent(this::reloadLensflare);
            }

            if (key.equals("color_mode")) {
                queueEvent(this::reloadColorMode);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Every event goes to the detector so it can recognise double taps; the swipe test
            // below uses the same thresholds as DreamEngine: over 30 px sideways, sideways travel
            // at least half the vertical travel, and under 700 ms.
            gestureDetector.onTouchEvent(event);
            if (event.getAction()==MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
            }
            if (event.getAction()== MotionEvent.ACTION_UP) {
                float deltaX = event.getX() - touchDownX;
                float deltaY = event.getY() - touchDownY;
                // Example: down at (50,400) and up at (10,390) 200 ms later gives deltaX -40 and
                // ratio 4, so onSwipe(-40) is called; a drag of 40 px sideways and 100 px down
                // fails, because 0.4 is not above 0.5.
                if (Math.abs(deltaX)>30 && Math.abs(deltaX/deltaY)>0.5 && System.currentTimeMillis() - touchDownTime<700) {
                    ((CarLiveWallpaper) renderer).onSwipe(deltaX);
                }
            }
        }
    }

}
