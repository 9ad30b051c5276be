/*
 * Sets up a menu screen whose layout is padded clear of the system bars and whose buttons are each
 * wired only if the layout contains them. The play button opens whatever activity the subclass
 * names, the game button always opens GameActivity, and the notice and about buttons each show a
 * cancelable message dialog with a single OK button.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;

import gfx.loader.ResourceIds;
import gfx.loader.StringIds;
import gfx.loader.ViewIds;

import org.nortavo.livewallpapertulips.common.ui.GameActivity;

public abstract class MainMenuActivity extends AppCompatActivity {

    /**
     * Read on every play click rather than cached, so each press builds a fresh intent for the
     * class returned at that moment.
     */
    protected abstract Class getTargetActivity();

    private void startTargetActivity(View view) {
        Intent intent = new Intent(this, getTargetActivity());
        startActivity(intent);
    }

    /**
     * The id argument is unused and only matches the button listener's signature; the OK button
     * simply cancels the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void showNoticeDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message is passed as a string resource id, so the builder resolves the text itself.
        builder.setMessage(StringIds.noticeMessage);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> dismissDialog(dialog, id));
        builder.create().show();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void showAboutDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringIds.aboutMessage);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> cancelDialog(dialog, id));
        builder.create().show();
    }

    private void startGameActivity(View view) {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    // Pads the root view by the insets so content stays clear of the system bars.
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so they still reach the child views after the root
        // has padded itself.
        return insets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.activity_main_menu);

        View root = findViewById(ViewIds.idRoot);

        // The listener runs each time insets are dispatched, so the padding follows changes in bar
        // size, for example after rotation.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> applyWindowInsets(v, insets));

        MaterialButton button = findViewById(ViewIds.playButton);
        // A layout without this id yields null here, and the button is then left unwired instead
        // of failing; the same check guards the three buttons below.
        if (button!=null) {
            button.setOnClickListener(v -> startTargetActivity(v));
        }

        button = findViewById(ViewIds.noticeButton);
        if (button!=null) {
            button.setOnClickListener(v -> showNoticeDialog(v));
        }

        button = findViewById(ViewIds.aboutButton);
        if (button!=null) {
            button.setOnClickListener(v -> showAboutDialog(v));
        }

        button = findViewById(ViewIds.gameButton);
        if (button!=null) {
            button.setOnClickListener(v -> startGameActivity(v));
        }
    }
}
