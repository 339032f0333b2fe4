/*
 * Posts status-bar notifications and reports storage sizes in bytes for the data partition and for
 * external storage, each computed from StatFs block counts times block size. The storage methods
 * share no state and can be called in any order.
 */
package com.kk.optimizationrabbit.managesystem.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SystemInfoHelper {
	/**
	 * 这种方式是向系统注册一个消息，当用户下拉状态栏后会显示一个消息的概要，用户点击消息后就会进入到你想要的界面。
	 * 
	 * @param context
	 * @param nManager
	 * @param intent
	 *            intent.setClass(this, 要进入的类.class);
	 * @param ticker
	 * @param title
	 * @param content
	 * @param notifyId
	 *            此值在每条消息中是唯一的
	 * @param iconId
	 */
	public void showNotification(Context context, NotificationManager nManager,
			Intent intent, String ticker, String title, String content,
			int notifyId, int iconId) {
		// The timestamp is the current time; the pending intent uses request code 0 and no flags.
		Notification notification = new Notification(iconId, ticker,
				System.currentTimeMillis());
		notification.setLatestEventInfo(context, title, content,
				PendingIntent.getActivity(context, 0, intent, 0));
		// Posting again with the same notifyId replaces the earlier notification.
		nManager.notify(notifyId, notification);
	}

	// 总空间及可用空间
	/**
	 * @return 数据总空间大小 数据可用空间大小
	 */
	public long[] getDataStorageSizes() {
		long[] storages = new long[2];
		storages[0] = getDataTotalBytes();
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Available bytes are free blocks times block size, e.g. 1000 blocks of 4096 bytes give
		// 4,096,000.
		storages[1] = availableBlocks * blockSize;
		return storages;
	}

	/**
	 * @return 数据总空间大小
	 */
	public long getDataTotalBytes() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		return stat.getBlockCount() * blockSize;
	}

	/**
	 * @return 内存卡 总大小 可用空间大小
	 */
	public long[] getExternalStorageSizes() {
		long[] storages = new long[2];
		// When external storage is not mounted, both entries stay 0, the array's default.
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();
			// blockSize is held as a long, so these products are computed in long arithmetic.
			storages[0] = blockCount * blockSize;
			storages[1] = availableBlocks * blockSize;
		}
		return storages;
	}
}
