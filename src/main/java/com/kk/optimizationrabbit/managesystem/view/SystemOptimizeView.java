/*
 * Shows CPU load and external storage use as dark pie wedges drawn over two circle images, with a
 * used percentage under each. refreshUsage adds up the CPU figures of running processes other than
 * this app's own package and turns them and the storage sizes into sweep angles. The constructor
 * calls refreshUsage once. onDraw only reads those fields, taking text and wedge offsets from
 * ManageSystemMainActivity.density. On each draw with no refresh pending it hands the view to
 * OptimizeViewRefresher on a new thread.
 */
package com.kk.optimizationrabbit.managesystem.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.ManageSystemMainActivity;
import com.kk.optimizationrabbit.managesystem.data.SystemInfoHelper;
import com.kk.optimizationrabbit.managesystem.data.SystemStatsReader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws two circle images with pie sectors for CPU usage and SD storage usage, plus their
 * percentage text. A draw schedules a refresh through OptimizeViewRefresher unless one is pending.
 */
public class SystemOptimizeView extends View {
	private int width, height;
	private Paint paint = new Paint();
	/**
	 * Sum over processes, read as hundredths of a percent by the text: 2500 prints 25.00%.
	 */
	private int cpuUsage;
	private long sdTotal, sdAvail;
	/**
	 * Degrees of the storage wedge: the used share times 360.
	 */
	private float sdSweepAngle;
	private Context context;
	private ActivityManager am;
	private SystemStatsReader statsReader;
	private SystemInfoHelper storageStats;

	private float cpuSweepAngle;
	// Set while a refresh is scheduled, so the view runs one refresh chain at a time.
	boolean refreshPending;
	private DecimalFormat df = new DecimalFormat("0.00");

	public SystemOptimizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		am = (ActivityManager) this.context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		statsReader = new SystemStatsReader();
		storageStats = new SystemInfoHelper();
		refreshUsage();
	}

	final void refreshUsage() {
		statsReader = new SystemStatsReader();
		List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
		cpuUsage = 0;

		PackageManager pm = context.getPackageManager();
		// j counts along with the loop, so appList.get(j) is the same entry as info.
		int j = 0;
		for (ActivityManager.RunningAppProcessInfo info : appList) {
			try {
				// Leaves out this app's own package, so its own load is not added.
				if (!pm.getApplicationInfo(info.processName, 0).packageName
						.equals("com.kk.optimizationrabbit")) {
					cpuUsage = cpuUsage
							+ statsReader.getProcessCpuUsage(appList.get(j).pid);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// processes without an installed package are skipped
			}
			j++;
		}

		// Index 0 is the total external storage and index 1 is the available storage.
		sdTotal = storageStats.getExternalStorageSizes()[0];
		sdAvail = storageStats.getExternalStorageSizes()[1];

		// A zero total would divide by zero below; setting both values to 1 makes the used share
		// 0, so the wedge is empty and the text reads 0.00%.
		if (sdTotal == 0) {
			sdTotal = 1;
			sdAvail = 1;
		}
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// Converts hundredths of a percent to degrees: 2500 / 100 * 3.6 = 90. Sums past 10000 are
		// capped at a full circle.
		cpuSweepAngle = (float) ((cpuUsage / 100.0) * 3.6);
		if (cpuSweepAngle > 360)
			cpuSweepAngle = 360;
		// Used share of a full turn, e.g. 48 used of 64 gives 0.75 * 360 = 270 degrees.
		sdSweepAngle = (((float) (sdTotal - sdAvail)) / ((float) sdTotal)) * 360;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		width = canvas.getWidth();
		height = canvas.getHeight();
		paint.setAntiAlias(true); // 是否去除锯齿
		Bitmap system_bitmap = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.system_circle)).getBitmap();
		// Draws two copies of the circle image, at x width/8 and width/2 + width/8 - 10, both 10
		// px above height/32.
		canvas.drawBitmap(system_bitmap, width >> 3, (height >> 5) - 10, paint);
		canvas.drawBitmap(system_bitmap, (width >> 1) + (width >> 3) - 10,
				(height >> 5) - 10, paint);
		// From here on the local height and width hold the circle image size and hide the fields,
		// so the view size is reached only as this.width and this.height.
		int height = system_bitmap.getHeight();
		int width = system_bitmap.getWidth();

		paint.setStrokeWidth(0);
		paint.setColor(0xff59493f);
		paint.setTextSize(this.width / 24);
		Typeface font = Typeface.create("", Typeface.BOLD);
		// 设置字体
		paint.setTypeface(font);
		paint.setTextAlign(Paint.Align.CENTER);
		if (ManageSystemMainActivity.density >= 2) {
			// Labels are centred at width/16 and width/2 + width/16, in a row chosen by density.
			canvas.drawText("CPU:", this.width >> 4, this.height >> 3, paint);
			canvas.drawText("SD:", (this.width >> 1) + (this.width >> 4),
					this.height >> 3, paint);
		} else if (ManageSystemMainActivity.density == 2) {
			canvas.drawText("CPU:", this.width >> 4, this.height >> 35, paint);
			canvas.drawText("SD:", (this.width >> 1) + (this.width >> 4),
					this.height >> 35, paint);
		} else {
			canvas.drawText("CPU:", this.width >> 4, this.height >> 5, paint);
			canvas.drawText("SD:", (this.width >> 1) + (this.width >> 4),
					this.height >> 5, paint);
		}
		// The percentage lines sit below the circles, at height/32 plus the image height plus a
		// gap chosen by density, e.g. this.height/7 above 2 and this.height/10 at 2. Centre
		// alignment places them around width/4 + 10 and 3 * width / 4.
		if (ManageSystemMainActivity.density > 2) {
			canvas.drawText(
					getResources().getString(R.string.manage_system_hasused)
							+ df.format((float) cpuUsage / 100.0f) + "%",
					(this.width >> 2) + 10, (this.height >> 5) + height
							+ this.height / 7, paint);
			// Prints the same used share that sdSweepAngle is drawn from, as a percentage.
			canvas.drawText(
					getResources()
							.getString(R.string.manage_system_hasused)
							+ df.format(((float) (sdTotal - sdAvail))
									/ (float) sdTotal * 100f)
							+ "%",
					(this.width >> 2)
							* 3,
					(this.height >> 5) + height + this.height / 7, paint);
		} else if (ManageSystemMainActivity.density == 2) {
			canvas.drawText(
					getResources().getString(R.string.manage_system_hasused)
							+ df.format((float) cpuUsage / 100.0f) + "%",
					(this.width >> 2) + 10, (this.height >> 5) + height
							+ this.height / 10, paint);
			canvas.drawText(
					getResources()
							.getString(R.string.manage_system_hasused)
							+ df.format(((float) (sdTotal - sdAvail))
									/ (float) sdTotal * 100f)
							+ "%",
					(this.width >> 2) * 3, (this.height >> 5) + height
							+ this.height / 10, paint);
		} else if (ManageSystemMainActivity.density == 1.5) {
			canvas.drawText(
					getResources().getString(R.string.manage_system_hasused)
							+ df.format((float) cpuUsage / 100.0f) + "%",
					(this.width >> 2) + 10, (this.height >> 5) + height
							+ this.height / 100, paint);
			canvas.drawText(
					getResources()
							.getString(R.string.manage_system_hasused)
							+ df.format(((float) (sdTotal - sdAvail))
									/ (float) sdTotal * 100f)
							+ "%",
					(this.width >> 2)
							* 3,
					(this.height >> 5) + height + this.height / 100, paint);
		} else if (ManageSystemMainActivity.density == 0.75) {
			canvas.drawText(
					getResources().getString(R.string.manage_system_hasused)
							+ df.format((float) cpuUsage / 100.0f) + "%",
					(this.width >> 2) + 10, (this.height >> 5) + height,
					paint);
			canvas.drawText(
					getResources()
							.getString(R.string.manage_system_hasused)
							+ df.format(((float) (sdTotal - sdAvail))
									/ (float) sdTotal * 100f)
							+ "%",
					(this.width >> 2)
							* 3,
					(this.height >> 5) + height, paint);
		} else {
			canvas.drawText(
					getResources().getString(R.string.manage_system_hasused)
							+ df.format((float) cpuUsage / 100.0f) + "%",
					(this.width >> 2) + 10, (this.height >> 5) + height
							+ this.height / 160, paint);
			canvas.drawText(
					getResources()
							.getString(R.string.manage_system_hasused)
							+ df.format(((float) (sdTotal - sdAvail))
									/ (float) sdTotal * 100f)
							+ "%",
					(this.width >> 2)
							* 3,
					(this.height >> 5) + height + this.height / 160, paint);
		}
		// Insets per density pull each wedge inside the circle image. Densities not listed keep 0,
		// so the wedge spans the whole image box.
		int insetW = 0;
		int insetH = 0;
		if (ManageSystemMainActivity.density > 2) {
			insetW = 8;
			insetH = 18;
		} else if (ManageSystemMainActivity.density == 2) {
			insetW = 10;
			insetH = 20;
		} else if (ManageSystemMainActivity.density == 1.5) {
			insetW = 6;
			insetH = 16;
		} else if (ManageSystemMainActivity.density == 1) {
			insetW = 3;
			insetH = 12;
		} else if (ManageSystemMainActivity.density == 0.75) {
			insetW = 3;
			insetH = 9;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff59493f);
		// Android angles start at 3 o'clock and run clockwise, so 270 starts the wedge at 12
		// o'clock, and useCenter true closes the arc into a pie slice. With insetH 20, the oval's
		// top is 6 px (20 / 3) above height/32, and its bottom is 20 px above height/32 plus the
		// image height.
		canvas.drawArc(new RectF((this.width >> 3) + insetW, (this.height >> 5)
				- insetH / 3, (this.width >> 3) + width - insetW,
				(this.height >> 5) - insetH + height), 270, cpuSweepAngle, true,
				paint);
		// The SD wedge uses a fixed 5 px offset for its left edge instead of insetW, and subtracts
		// 2 * insetW from its right edge.
		canvas.drawArc(new RectF((this.width >> 1) + (this.width >> 3) - 5,
				(this.height >> 5) - insetH / 3, (this.width >> 1)
						+ (this.width >> 3) - 2 * insetW + width, (this.height >> 5)
						- insetH + height), 270, sdSweepAngle, true, paint);

		// This schedules the next refresh and redraw of this view, unless one is already pending.
		if (!refreshPending) {
			// Set before the thread starts, so draws in the meantime start no second refresher.
			refreshPending = true;
			new Thread(new OptimizeViewRefresher(this)).start();
		}

		super.onDraw(canvas);
	}
}
