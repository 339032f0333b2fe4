/*
 * Empty handler for the background dialog's negative button; the button's own default dismissal
 * closes the dialog.
 */
package com.kk.optimizationrabbit.widget.background;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
