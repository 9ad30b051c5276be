/*
 * Screensaver service that runs DreamEngine and takes its interactivity from the dream_interactive
 * setting.
 */
package org.nortavo.livewallpapercarfree;

import gfx.loader.DreamServiceBase;
import gfx.loader.DreamEngineBase;

public class WallpaperDreamService extends DreamServiceBase {
    @Override
    public boolean isInteractive() {
        // The setting defaults to false when unset.
        return Prefs.isDreamInteractive(getSharedPreferences(getPackageName(), 0));
    }

    @Override
    protected DreamEngineBase createEngine() {
        return new DreamEngine(this);
    }

}
