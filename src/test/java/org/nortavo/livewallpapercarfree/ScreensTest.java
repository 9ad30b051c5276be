/*
 * Drives the app's activities under Robolectric and checks where each one sends the user. This
 * covers the dashboard's buttons and dialogs; Main's choice between the live wallpaper picker, the
 * chooser, a toast and the TV scene; and About's share, website and rate actions. Started
 * activities are read from the shadow's queue of started intents, so each assertion consumes one
 * entry.
 */
package org.nortavo.livewallpapercarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nortavo.livewallpapertulips.common.ui.GameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String startedClass(Activity activity) {
        // Pops the oldest started intent, and throws a NullPointerException when none was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertDialogShowsAndCloses(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message and button1 are the message text and the positive button of the
        // platform alert dialog layout.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        // The dismissal is posted to the main looper, so the looper must be idled before isShowing
        // turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dashboardOpensEachPart() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        activity.findViewById(R.id.playButton).performClick();
        assertEquals(Main.class.getName(), startedClass(activity));
        activity.findViewById(R.id.gameButton).performClick();
        assertEquals(GameActivity.class.getName(), startedClass(activity));

        activity.findViewById(R.id.noticeButton).performClick();
        assertDialogShowsAndCloses(activity.getString(R.string.notice_message));
        activity.findViewById(R.id.aboutButton).performClick();
        assertDialogShowsAndCloses(activity.getString(R.string.about_message));

        View root = activity.findViewById(R.id.idRoot);
        // Each side gets a different inset, 1 to 4, so a swapped side shows up; the root's padding
        // must equal the system bar insets.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals(1, root.getPaddingLeft());
        assertEquals(2, root.getPaddingTop());
        assertEquals(3, root.getPaddingRight());
        assertEquals(4, root.getPaddingBottom());
    }

    @Test
    public void mainAsksForThisWallpaper() {
        // Main starts the change live wallpaper intent aimed at this app's Wallpaper service, then
        // finishes at once.
        Main activity = Robolectric.buildActivity(Main.class).setup().get();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity.getPackageName(), Wallpaper.class.getName()),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainWithoutPickerFallsBackToChooser() {
        Context context = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes startActivity throw when nothing resolves an intent. The
        // picker intent therefore fails, and Main shows the chooser message formatted with the app
        // name, starts nothing and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Main activity = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(String.format(context.getString(R.string.chooser_message_format), context.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        // Registering any resolvable activity for the chooser action lets the second Main fall
        // back to it, while the picker intent still resolves to nothing.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        activity = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainOnTvOpensTvActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // In television mode, Main opens GameActivity instead of any wallpaper intent.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);

        Main activity = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(GameActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutSharesOrOpensWebsiteAndMarket() {
        Intent share = new Intent("org.nortavo.livewallpapercarfree.SHARE_APP");
        // The SHARE_APP action makes About send a plain text share carrying the market link and
        // the share subject, then finish.
        About activity = Robolectric.buildActivity(About.class, share).setup().get();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("https://market.android.com/details?id=org.nortavo.livewallpapercarfree",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.share_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(activity.isFinishing());

        // Started without that action, About stays open: the website button opens website_url as
        // data, and the visible rate button opens the market link asserted below.
        activity = Robolectric.buildActivity(About.class).setup().get();
        activity.findViewById(R.id.websiteButton).performClick();
        assertEquals(activity.getString(R.string.website_url), shadowOf(activity).getNextStartedActivity().getDataString());
        View rate = activity.findViewById(R.id.rateButton);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        assertEquals("market://details?id=example.studio.livewallpapercar", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
    }
}
