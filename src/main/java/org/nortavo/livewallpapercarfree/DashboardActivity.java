/*
 * Points the main-menu base screen at Main as its target activity.
 */
package org.nortavo.livewallpapercarfree;

import app.ui.MainMenuActivity;

public class DashboardActivity extends MainMenuActivity {
    @Override
    protected Class getTargetActivity() {
        return Main.class;
    }
}
