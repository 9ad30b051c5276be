package app.ui;

import android.app.Activity;
import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import gfx.loader.StringIds;

import org.nortavo.livewallpapertulips.common.ui.GameActivity;

public abstract class LiveWallpaperActivity extends Activity {

    /**
     * Subclasses override this to name the activity opened on a TV instead of the wallpaper
     * picker. By default that is the full-screen scene.
     */
    protected Class getTvActivityClass() {
        return GameActivity.class;
    }

    protected abstract Class getWallpaperClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiModeManager uiModeManager =
                (UiModeManager) getSystemService(UI_MODE_SERVICE);

        // TVs have no live wallpaper picker, so open the activity directly.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            startActivity(new Intent(this, getTvActivityClass()));
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

        String packageName = getPackageName();
        // The component names the wallpaper class inside this app's own package.
        String className = getWallpaperClass().getCanonicalName();
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(packageName, className));

        try {
            startActivity(intent);
            // finish runs only after the launch succeeds, so a failed launch leaves this activity
            // open for the fallback.
            finish();
        } catch (ActivityNotFoundException e) {
            // Fall back to the generic chooser and tell the user which wallpaper to pick.
            Resources res = getResources();
            String message = String.format(res.getString(StringIds.chooserMessageFormat),
                    res.getString(StringIds.appName));
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            // The same intent is reused with only its action changed.
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException ignore) {
            }
        }
    }
}
