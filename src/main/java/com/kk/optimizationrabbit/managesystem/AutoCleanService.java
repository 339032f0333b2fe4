package com.kk.optimizationrabbit.managesystem;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

/**
 * Keeps AutoCleanReceiver registered for the once-a-minute TIME_TICK while the service lives. The
 * receiver runs on the service's own thread, because measuring the caches waits for answers the
 * phone delivers on the main thread.
 */
public class AutoCleanService extends Service {
	private AutoCleanReceiver receiver;
	private HandlerThread thread;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("AutoClean");
		thread.start();
		receiver = new AutoCleanReceiver();
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK), null, new Handler(thread.getLooper()));
	}

	@Override
	public void onDestroy() {
		// Unregistered before the thread quits, so no tick is delivered to a stopped looper.
		unregisterReceiver(receiver);
		thread.quit();
		super.onDestroy();
	}
}
