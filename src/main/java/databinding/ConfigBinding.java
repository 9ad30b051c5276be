/*
 * Inflates the config layout with no parent and keeps its root and three buttons, looked up once
 * in the constructor; instances come only from inflate, and callers add getRoot to their window.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.nortavo.livewallpapercarfree.R;

/**
 * View binding of the widget configuration layout.
 */
public final class ConfigBinding {
    private final View rootView;
    public final Button design1Button;
    public final Button tire1Button;
    public final Button tire2Button;

    private ConfigBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout lacks the id, and nothing here checks for
        // that.
        this.design1Button = rootView.findViewById(R.id.design1Button);
        this.tire1Button = rootView.findViewById(R.id.tire1Button);
        this.tire2Button = rootView.findViewById(R.id.tire2Button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ConfigBinding inflate(LayoutInflater inflater) {
        return new ConfigBinding(inflater.inflate(R.layout.config, null, false));
    }
}
