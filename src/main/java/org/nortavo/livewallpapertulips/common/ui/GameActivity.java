/*
 * Builds a new DreamEngine on each create and hands resume and pause to it, so its GL thread draws
 * only while the activity is in the foreground.
 */
package org.nortavo.livewallpapertulips.common.ui;

import android.app.Activity;
import android.os.Bundle;

import org.nortavo.livewallpapercarfree.DreamEngine;

/**
 * Shows the scene full screen in the dream's view, running while the activity is resumed.
 */
public class GameActivity extends Activity {
    private DreamEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new DreamEngine(this);
        setContentView(engine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        engine.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops drawing before the activity finishes pausing.
        engine.onPause();
        super.onPause();
    }
}
