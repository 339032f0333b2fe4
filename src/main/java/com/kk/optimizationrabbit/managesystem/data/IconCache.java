package com.kk.optimizationrabbit.managesystem.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 应用图标缓存：已缓存的直接返回，否则在后台线程加载，加载完后在主线程回调
 */
public class IconCache {
	private final PackageManager packageManager;
	private final Map<String, Drawable> icons = new HashMap<String, Drawable>();
	private final Set<String> loading = new HashSet<String>();
	// Built on a worker thread, so the handler is bound to the main looper by name.
	private final Handler handler = new Handler(Looper.getMainLooper());

	public IconCache(Context context) {
		// Application context, so the cache doesn't keep a screen alive.
		this.packageManager = context.getApplicationContext().getPackageManager();
	}

	/**
	 * Returns the cached icon, or null after starting a load that calls back with the icon.
	 */
	public Drawable getIcon(final String packageName, final IconCallback callback) {
		synchronized (icons) {
			if (icons.containsKey(packageName)) {
				return icons.get(packageName);
			}
			// A load for this package is already running. This caller gets null, and only the
			// first caller's callback fires.
			if (!loading.add(packageName)) {
				return null;
			}
		}
		new Thread(new Runnable() {
			public void run() {
				Drawable icon;
				try {
					icon = packageManager.getApplicationIcon(packageName);
				} catch (PackageManager.NameNotFoundException e) {
					// A package that is gone gets the default icon, which is cached like any
					// other.
					icon = packageManager.getDefaultActivityIcon();
				}
				final Drawable loaded = icon;
				// Put and unmark under one lock, so getIcon sees the package as either loading or
				// loaded, and never starts a second load.
				synchronized (icons) {
					icons.put(packageName, loaded);
					loading.remove(packageName);
				}
				// The callback is posted to the main thread, where it may touch views.
				handler.post(new Runnable() {
					public void run() {
						callback.onIconLoaded(loaded, packageName);
					}
				});
			}
		}).start();
		return null;
	}
}
