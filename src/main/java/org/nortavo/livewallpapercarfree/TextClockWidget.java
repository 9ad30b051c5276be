/*
 * Home-screen widget that shows a background image chosen for each widget instance. updateWidget
 * reads the design string saved by TextClockWidgetConfigureActivity, resolves a drawable named
 * "widget_bg_" plus that string, and pushes it to the widget through RemoteViews. onUpdate runs
 * this for each id, and onDeleted drops the saved design.
 */
package org.nortavo.livewallpapercarfree;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class TextClockWidget extends AppWidgetProvider {


    protected static Bitmap getWidgetBackground(Context context, String design)
    {
        // The drawable is looked up by name at runtime: design "tire1" gives "widget_bg_tire1",
        // and an unconfigured widget uses "city", giving "widget_bg_city". getIdentifier returns 0
        // when no such drawable exists.
        int resourceId = context.getResources().getIdentifier("widget_bg_"+design, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    protected static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (bm != null) {
            // Capacity is the charge percentage, 0 to 100; -1 is returned when the battery service
            // is unavailable.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return -1;
    }

    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        String clockDesign = TextClockWidgetConfigureActivity.loadWidgetPref(context, appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), 2131558542);
        getBatteryLevel(context);

        views.setImageViewBitmap(R.id.widgetBackground, getWidgetBackground(context, clockDesign));

        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds)
        {
            // Removes the per-widget key so a deleted id leaves no stale design behind.
            TextClockWidgetConfigureActivity.removeWidgetPref(context, widgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
