/*
 * Updates the optimize screen on the UI thread from messages 1, 2 and 3. Message 1 names the last
 * stopped process. Message 2 shows the cache stage, the memory freed so far and the app being
 * cleaned. Message 3 shows the final figures and cancels progressTimer. Memory freed is current
 * available memory minus the startAvailMemory baseline, in MB. Cases 2 and 3 reread memory into
 * the shared static memInfo before computing.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

class OptimizeProgressHandler extends Handler {

	final OptimizeProgressActivity activity;

	OptimizeProgressHandler(OptimizeProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// all done
		case 3:
			OptimizeProgressActivity.memInfo = new ActivityManager.MemoryInfo();
			activity.activityManager.getMemoryInfo(OptimizeProgressActivity.memInfo);
			activity.processMemory = OptimizeProgressActivity.memInfo.availMem;
			double sum_processkillm = 0;

			// A baseline of 500 MB and 620 MB now gives 120.0. A drop in available memory gives a
			// negative value, which is clamped to 0.
			double gained = (activity.processMemory - activity.startAvailMemory) / (1024.0 * 1024);
			if (gained > 0) {
				sum_processkillm = gained;

			} else {
				sum_processkillm = 0;
			}
			activity.processText.setText(String.format(
					activity.getResources().getString(
							R.string.manage_system_sum_kill),
					"" + activity.killedCount, activity.decimalFormat.format(sum_processkillm) + "MB"));

			String final_capacity;
			// A total of 0 shows the no-cache text instead of a formatted size.
			if (activity.totalCacheSize > 0) {
				final_capacity = String.format(activity.getResources().getString(
						R.string.manage_system_totalclearcache),
						Formatter.formatFileSize(activity, activity.totalCacheSize));

			} else {
				final_capacity = activity.getResources().getString(
						R.string.manage_system_tv_nocache);

			}

			// Shown here too, since case 2 never runs when no app has cache.
			((TextView) activity.findViewById(R.id.showload))
					.setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(R.id.process))
					.setVisibility(View.VISIBLE);
			activity.processText.setVisibility(View.VISIBLE);
			activity.processBar.setVisibility(View.GONE);
			activity.cacheIcon.setVisibility(View.VISIBLE);
			activity.processIcon.setVisibility(View.VISIBLE);
			activity.cacheText.setVisibility(View.VISIBLE);
			activity.cacheText.setText(final_capacity);
			activity.cacheBar.setVisibility(View.GONE);

			// Cancelling progressTimer stops further ticks once the final figures are shown.
			activity.progressTimer.cancel();

			break;

		// processes killed
		case 1:

			// currentPackage holds the last process name set by the kill loop, since each kill
			// overwrites it.
			activity.processText.setText(activity.getResources().getString(
					R.string.manage_system_stopprocess)
					+ ": " + activity.currentPackage);

			break;

		// cache cleaned
		case 2:

			OptimizeProgressActivity.memInfo = new ActivityManager.MemoryInfo();
			activity.activityManager.getMemoryInfo(OptimizeProgressActivity.memInfo);
			activity.processMemory = OptimizeProgressActivity.memInfo.availMem;
			((TextView) activity.findViewById(R.id.showload))
					.setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(R.id.process))
					.setVisibility(View.VISIBLE);
			double sum_processkillm2 = 0;
			// Computed only when at least one process was killed, and otherwise 0 MB is shown.
			if (activity.killedCount > 0) {
				sum_processkillm2 = (activity.processMemory - activity.startAvailMemory) / (double) (1024 * 1024);
			}
			// 杀死进程共多少内存
			activity.processText.setText(String.format(
					activity.getResources().getString(
							R.string.manage_system_sum_kill),
					"" + activity.killedCount, activity.decimalFormat.format(sum_processkillm2) + "MB"));

			activity.processText.setVisibility(View.VISIBLE);
			activity.processBar.setVisibility(View.GONE);
			activity.cacheBar.setVisibility(View.VISIBLE);
			activity.cacheIcon.setVisibility(View.VISIBLE);
			activity.processIcon.setVisibility(View.VISIBLE);
			activity.cacheText.setVisibility(View.VISIBLE);
			activity.cacheText.setText(activity.getResources().getString(R.string.manage_system_cleaning)
					+ activity.currentName);
			// Integer division: 3 apps with cache give 25, and 0 apps give 100.
			activity.cacheBar.setProgress(100 / (activity.cacheAppCount + 1));

			break;

		}

		super.handleMessage(msg);
	}

}
