/*
 * Every message, whatever it holds, starts a fresh LoadTask for the dialog, so each message
 * triggers one more load.
 */
package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final MultiSelectDialog dialog;

	MessageHandler(MultiSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		new LoadTask(dialog).execute();
	}
}
