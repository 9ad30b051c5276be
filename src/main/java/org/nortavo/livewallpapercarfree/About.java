/*
 * Gives the share-and-rate base screen an app id string and answers false to isMarketHidden.
 */
package org.nortavo.livewallpapercarfree;

import app.ui.ShareRateActivity;

public class About extends ShareRateActivity {
    @Override
    protected String getAppId() {
        return "example.studio.livewallpapercar";
    }

    @Override
    protected Boolean isMarketHidden() {
        return false;
    }
}
