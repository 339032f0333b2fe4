/*
 * Handles a pick in the background dialog built by BackgroundSelector: positions 0 to 3 set one of
 * four background keys on the WidgetView that BackgroundSelector stored, and then the dialog is
 * cancelled.
 */
package com.kk.optimizationrabbit.widget.background;

import android.content.DialogInterface;

class BackgroundClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int item) {

        switch (item) {
            case 0:
                BackgroundSelector.widgetView.setWidgetBg("widgetBg_stripe");
                break;

            case 1:
                BackgroundSelector.widgetView.setWidgetBg("widgetBg_pink");
                break;

            case 2:
                BackgroundSelector.widgetView.setWidgetBg("widgetBg_orange");
                break;

            case 3:
                BackgroundSelector.widgetView.setWidgetBg("widgetBg_green");
                break;

            // Any other position leaves the background as it was but still closes the dialog.
            default:
                break;
        }
        dialog.cancel();
    }
}
