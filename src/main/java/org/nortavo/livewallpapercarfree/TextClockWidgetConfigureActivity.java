/*
 * Configuration screen shown when a widget is placed. It reads the widget id from the launching
 * intent and shows three buttons; each button saves a design name for that id, refreshes the
 * widget and returns RESULT_OK. The static helpers own the widget-design preference file and are
 * also called by TextClockWidget to read and delete entries.
 */
package org.nortavo.livewallpapercarfree;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import databinding.ConfigBinding;

/**
 * The configuration screen for the {@link TextClockWidget TextClockWidget} AppWidget.
 */
public class TextClockWidgetConfigureActivity extends Activity {

    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id, and onCreate then closes the
     * screen.
     */
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    View.OnClickListener design1Listener = this::selectDesign1;
    View.OnClickListener tire1Listener = this::selectTire1;
    View.OnClickListener tire2Listener = this::selectTire2;

    private ConfigBinding binding;

    
    private void selectDesign1(View view) {
        saveAndFinish("design1");
    }

    private void selectTire1(View view) {
        saveAndFinish("tire1");
    }


    private void selectTire2(View view) {
        saveAndFinish("tire2");
    }

    /**
     * This file is separate from the wallpaper settings; each key is the prefix plus the widget
     * id, so widget 42 uses "appwidget_42".
     */
    private static final String PREFS_NAME = "example.studio.livewallpapercarfree.TextClockWidget";
    private static final String PREF_PREFIX_KEY = "appwidget_";

    static void saveWidgetPref(Context context, int appWidgetId, String clockDesign) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, clockDesign);
        prefs.apply();
    }

    static void removeWidgetPref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }


    static String loadWidgetPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String pref = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        // A missing key yields null, which maps to the "city" design, for example before the
        // widget is configured or after its entry is removed.
        if (pref != null) {
            return pref;
        } else {
            return "city";
        }
    }

    private void saveAndFinish(String design) {
        // Saved first so that updateWidget, which reads the preference back, sees the new design;
        // apply updates the in-memory values at once.
        saveWidgetPref(this, widgetId, design);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        TextClockWidget.updateWidget(this, appWidgetManager, widgetId);
        Intent resultValue = new Intent();
        // The host needs the widget id in the RESULT_OK intent to accept the placement.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    public TextClockWidgetConfigureActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set before anything else, so leaving the screen without a choice reports cancellation
        // and the widget is not added.
        setResult(RESULT_CANCELED);
        binding = ConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.design1Button.setOnClickListener(design1Listener);
        binding.tire1Button.setOnClickListener(tire1Listener);
        binding.tire2Button.setOnClickListener(tire2Listener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }
}
