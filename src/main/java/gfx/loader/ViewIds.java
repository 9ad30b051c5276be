/*
 * Gathers this app's view ids under the names the gfx.loader screens look up; ScreensTest clicks
 * each button and expects idRoot to take the system bar insets as its padding.
 */
package gfx.loader;

import org.nortavo.livewallpapercarfree.R;

/**
 * View ids that the shared screens look up.
 */
public abstract class ViewIds
{
    public static final int idRoot = R.id.idRoot;
    public static final int playButton = R.id.playButton;
    public static final int noticeButton = R.id.noticeButton;
    public static final int aboutButton = R.id.aboutButton;
    public static final int gameButton = R.id.gameButton;
    public static final int websiteButton = R.id.websiteButton;
    public static final int rateButton = R.id.rateButton;
}
