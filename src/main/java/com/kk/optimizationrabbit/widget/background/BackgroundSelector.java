/*
 * Shows a single-choice dialog of four widget backgrounds with the current one preselected. Each
 * call creates a WidgetView and stores it in a package static field, which BackgroundClickListener
 * uses to apply the pick, so a selection acts on the view from the latest call.
 */
package com.kk.optimizationrabbit.widget.background;

import android.app.AlertDialog;
import android.content.Context;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.widget.WidgetView;

public class BackgroundSelector {

    static WidgetView widgetView;

    /**
     * Shows the widget background selection dialog.
     *
     * @param context the context used to build the dialog
     */
    public static void showBackgroundDialog(Context context) {

        widgetView = new WidgetView(context, null);

        // The array order must match the position cases in BackgroundClickListener; for example,
        // index 2 is orange in both.
        String[] bg = {
                context.getString(R.string.widget_bg_stripe),
                context.getString(R.string.widget_bg_pink),
                context.getString(R.string.widget_bg_orange),
                context.getString(R.string.widget_bg_green)
        };

        // Any stored key other than pink, orange or green, including the stripe key, leaves
        // position 0 selected.
        int current = 0;

        if (widgetView.getWidgetBg().equals("widgetBg_pink")) {
            current = 1;
        } else if (widgetView.getWidgetBg().equals("widgetBg_orange")) {
            current = 2;
        } else if (widgetView.getWidgetBg().equals("widgetBg_green")) {
            current = 3;
        }

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.widget_settings_btn_background_sub))
                .setSingleChoiceItems(bg, current, new BackgroundClickListener())
                .setNegativeButton(context.getString(R.string.app_dialog_negative), new CancelClickListener())
                .show();
    }
}
