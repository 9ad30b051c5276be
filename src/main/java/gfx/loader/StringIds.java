/*
 * Gathers this app's string resource ids under the names the gfx.loader screens use; ScreensTest
 * expects chooserMessageFormat to be formatted with the app name, and the notice and about
 * messages to appear in dialogs.
 */
package gfx.loader;

import org.nortavo.livewallpapercarfree.R;

/**
 * String resource ids that the shared screens read.
 */
public abstract class StringIds
{
    public static final int appName = R.string.app_name;
    public static final int chooserMessageFormat = R.string.chooser_message_format;
    public static final int noticeMessage = R.string.notice_message;
    public static final int aboutMessage = R.string.about_message;
    public static final int websiteUrl = R.string.website_url;
    public static final int shareSubject = R.string.share_subject;
}
