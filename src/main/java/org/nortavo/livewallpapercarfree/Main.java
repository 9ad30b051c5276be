/*
 * Hands the live-wallpaper base activity the Wallpaper service class.
 */
package org.nortavo.livewallpapercarfree;

import app.ui.LiveWallpaperActivity;

public class Main extends LiveWallpaperActivity {

    @Override
    protected Class getWallpaperClass() {
        return Wallpaper.class;
    }

}
