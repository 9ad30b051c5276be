/*
 * Robolectric tests for the text clock widget and its setup screen: a shadow app-widget manager
 * creates each widget and inflates its view, the tests save or pick a design, and then they check
 * both the stored preference and the resource that the widget's background bitmap was decoded
 * from.
 */
package org.nortavo.livewallpapercarfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /**
     * Reads the design a widget shows by finding the background image in the view the shadow
     * manager holds for that widget and asking Robolectric which drawable resource its bitmap came
     * from; a drawable that is not a BitmapDrawable throws ClassCastException here.
     */
    private int shownBackground(int widgetId) {
        ImageView background = widgets.getViewFor(widgetId).findViewById(R.id.widgetBackground);
        return shadowOf(((BitmapDrawable) background.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void widgetDrawsSavedDesignAndForgetsItWhenDeleted() {
        int widgetId = widgets.createWidget(TextClockWidget.class, R.layout.text_clock_widget);
        // Before any design is saved, the first draw during createWidget shows the city
        // background.
        assertEquals(R.drawable.widget_bg_city, shownBackground(widgetId));

        TextClockWidgetConfigureActivity.saveWidgetPref(context, widgetId, "tire1");
        new TextClockWidget().onUpdate(context, AppWidgetManager.getInstance(context), new int[] {widgetId});
        assertEquals(R.drawable.widget_bg_tire1, shownBackground(widgetId));

        new TextClockWidget().onDeleted(context, new int[] {widgetId});
        // Deleting the widget drops the stored "tire1", so loading falls back to "city", the same
        // design an unsaved widget shows.
        assertEquals("city", TextClockWidgetConfigureActivity.loadWidgetPref(context, widgetId));
    }

    @Test
    public void setupSavesChosenDesignAndRedrawsWidget() {
        int widgetId = widgets.createWidget(TextClockWidget.class, R.layout.text_clock_widget);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        TextClockWidgetConfigureActivity setup =
                Robolectric.buildActivity(TextClockWidgetConfigureActivity.class, intent).setup().get();
        // The result is already canceled before any choice, so leaving the screen without picking
        // a design tells the host to drop the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setup).getResultCode());

        setup.findViewById(R.id.tire2Button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // The default of -1 comes back only when the extra is missing, so a lost widget ID fails
        // this check.
        assertEquals(widgetId, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(setup.isFinishing());
        assertEquals("tire2", TextClockWidgetConfigureActivity.loadWidgetPref(context, widgetId));
        assertEquals(R.drawable.widget_bg_tire2, shownBackground(widgetId));
    }

    @Test
    public void setupWithoutWidgetIdFinishesCanceled() {
        ActivityController<TextClockWidgetConfigureActivity> controller =
                Robolectric.buildActivity(TextClockWidgetConfigureActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }
}
