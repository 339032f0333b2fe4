/*
 * Shows free memory and free data storage as two horizontal bars, each with total and available
 * text, and lays a battery frame image over them at a fixed pixel size chosen by screen density.
 * refreshMemoryInfo fills the four size fields and the two ratios. The constructor calls it once,
 * and MemoryRefreshTask calls it again on each refresh. onDraw only reads those fields and picks
 * one of four hard-coded layouts from ManageSystemMainActivity.density. When refreshPending is
 * false it hands the view to MemoryRefreshScheduler. The task later clears the flag, reloads the
 * data and invalidates, so each redraw arms the next refresh.
 */
package com.kk.optimizationrabbit.managesystem.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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

/**
 * Draws RAM and ROM usage bars with total and available figures, then a scaled battery frame
 * bitmap. A draw schedules a refresh 3 seconds later, which redraws the view again; draws while
 * one is pending schedule none.
 */
public class MemoryOptimizeView extends View {
	/**
	 * View size in pixels, copied from the canvas at the start of every draw; all bar and text
	 * coordinates are fractions of these plus fixed offsets.
	 */
	private int width, height;
	/**
	 * One paint is shared by every drawing call, so the style, colour and stroke width set for one
	 * shape carry over to the next; onDraw resets the stroke width to 0 at its start.
	 */
	private Paint paint = new Paint();
	private Context context;
	private ActivityManager am;
	/**
	 * Sizes after refreshMemoryInfo has shifted them right by 10; the text divides by 1024 once
	 * more and appends "MB".
	 */
	private long totalMemory, availMemory, romTotal, romAvail;
	/**
	 * Gives two fixed decimals for the MB text, e.g. 3,000,000 / 1024 prints 2929.69.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Supplies the data partition sizes read in refreshMemoryInfo.
	 */
	private SystemInfoHelper storageStats;
	/**
	 * Available share of each total; the pink fill grows with it, so a longer fill means more free
	 * space, not more use.
	 */
	private float ramRatio, romRatio;
	// Set while a refresh is scheduled, so the view runs one refresh chain at a time.
	boolean refreshPending;

	public MemoryOptimizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		am = (ActivityManager) this.context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		storageStats = new SystemInfoHelper();
		// Loads the figures before the first draw, so the first onDraw already has sizes and
		// ratios.
		refreshMemoryInfo();
	}

	/**
	 * Reads total memory, free memory and data storage sizes, scales them by 1024, and derives the
	 * free ratios for the bar fills. It runs on whichever thread calls it: the constructor's, or
	 * the looper thread MemoryRefreshTask is posted to.
	 */
	final void refreshMemoryInfo() {
		totalMemory = SystemStatsReader.getTotalMemory();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		availMemory = mi.availMem;
		// mi.availMem is in bytes; shifting right by 10 divides by 1024, e.g. 2,147,483,648 bytes
		// becomes 2,097,152.
		availMemory = availMemory >> 10;

		// Index 0 is shown as the total and index 1 as the available size; both are shifted right
		// by 10 below, like availMemory.
		romTotal = storageStats.getDataStorageSizes()[0];
		romAvail = storageStats.getDataStorageSizes()[1];
		romTotal = romTotal >> 10;
		romAvail = romAvail >> 10;

		// Float division gives the free fraction, e.g. 1,000,000 free of 4,000,000 gives 0.25;
		// this only holds if both values are in the same unit.
		ramRatio = (float) availMemory / (float) totalMemory;
		romRatio = (float) romAvail / (float) romTotal;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		width = canvas.getWidth();
		height = canvas.getHeight();
		paint.setAntiAlias(true); // 是否去除锯齿
		paint.setStrokeWidth(0);
		paint.setColor(0xff59493f);
		paint.setTextSize(width / 30);
		Typeface font = Typeface.create("", Typeface.BOLD);
		// 设置字体
		paint.setTypeface(font);
		paint.setTextSize(width / 24);
		paint.setTextAlign(Paint.Align.CENTER);
		// A quarter of the view height, used as the vertical unit for bars and text; integer
		// division, so 1000 px gives 250.
		int i = height / 4;
		paint.setTextAlign(Paint.Align.LEFT);

		// Four layouts keyed on density: 3 and up, above 2, exactly 2, and below 2. Each mixes
		// fractions of the view with fixed pixel offsets tuned for that layout.
		if (ManageSystemMainActivity.density >= 3) {
			paint.setTextSize(width / 24);
			paint.setStyle(Paint.Style.FILL);
			// Labels sit near the left edge, while the total and available texts start just right
			// of the middle, at width/2 + width/12.
			canvas.drawText("RAM:", width / 18, i / 40 + 55, paint);
			canvas.drawText("ROM:", width / 18, i / 8 * 3 + i / 80 + 175,
					paint);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(totalMemory / 1024f) + "MB",
					(width >> 1) + width / 12, i / 40 + 125, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(availMemory / 1024f) + "MB",
					(width >> 1) + width / 12, i / 5 + 45, paint);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(romTotal / 1024f) + "MB",
					(width >> 1) + width / 12, i / 2 * 3 + i / 80 + 125, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(romAvail / 1024f) + "MB",
					(width >> 1) + width / 12, i / 2 * 3 + i / 5 + 45, paint);

			// Each bar is drawn in three passes: a dark filled track, then the pink fill sized by
			// the ratio, then a dark outline on top that covers the fill's edges.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 30, width / 2
							+ width / 16, i / 5 + 100), 5f, 5f, paint);
			paint.setColor(Color.parseColor("#f1acab"));
			// With width 1080 the track runs from x 194 to 607 and the fill ends at 248 + ramRatio
			// * 360. A ratio of 0 still leaves a 54 px stub, and 0.5 ends at 428.
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 40 + 30,
					width / 4 - width / 48 + (int) (ramRatio * (width / 4 + width / 12)), i / 5 + 100), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			// The shared paint keeps this width, so the ROM outline below uses it too; a 1080 px
			// view gives 9 px.
			paint.setStrokeWidth(width / 120);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 30, width / 2
							+ width / 16, i / 5 + 100), 5f, 5f, paint);

			// The ROM bar repeats the three passes of the RAM bar one and a half quarters lower (i
			// / 2 * 3).
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
							width / 2 + width / 16, i / 2 * 3 + i / 5 + 105),
					5f, 5f, paint);
			paint.setColor(Color.parseColor("#f1acab"));
			// The ROM fill span is the same as the RAM one: with width 1080 it ends at 248 +
			// romRatio * 360, which reaches the track end at ratio 1.
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
					width / 4 - width / 48 + (int) (romRatio * (width / 4 + width / 12)), i / 2 * 3 + i / 5 + 105), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
							width / 2 + width / 16, i / 2 * 3 + i / 5 + 105),
					5f, 5f, paint);
		} else if (ManageSystemMainActivity.density > 2) {
			// Same positions and offsets as the branch above, used for densities above 2 and below
			// 3.
			paint.setTextSize(width / 24);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText("RAM:", width / 18, i / 40 + 55, paint);
			canvas.drawText("ROM:", width / 18, i / 8 * 3 + i / 80 + 175,
					paint);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(totalMemory / 1024f) + "MB",
					(width >> 1) + width / 12, i / 40 + 125, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(availMemory / 1024f) + "MB",
					(width >> 1) + width / 12, i / 5 + 45, paint);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(romTotal / 1024f) + "MB",
					(width >> 1) + width / 12, i / 2 * 3 + i / 80 + 125, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(romAvail / 1024f) + "MB",
					(width >> 1) + width / 12, i / 2 * 3 + i / 5 + 45, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 30, width / 2
							+ width / 16, i / 5 + 100), 5f, 5f, paint);
			paint.setColor(Color.parseColor("#f1acab"));
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 40 + 30,
					width / 4 - width / 48 + (int) (ramRatio * (width / 4 + width / 12)), i / 5 + 100), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width / 120);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 30, width / 2
							+ width / 16, i / 5 + 100), 5f, 5f, paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
							width / 2 + width / 16, i / 2 * 3 + i / 5 + 105),
					5f, 5f, paint);
			paint.setColor(Color.parseColor("#f1acab"));
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
					width / 4 - width / 48 + (int) (romRatio * (width / 4 + width / 12)), i / 2 * 3 + i / 5 + 105), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
							width / 2 + width / 16, i / 2 * 3 + i / 5 + 105),
					5f, 5f, paint);
		} else if (ManageSystemMainActivity.density == 2) {
			// Density 2 layout: labels move to width/15, the texts to width/2 + width/8, and both
			// bars end 20 px higher (i / 5 + 80).
			canvas.drawText("RAM:", width / 15, i / 40 + 40, paint);
			canvas.drawText("ROM:", width / 15, i / 2 * 3 + i / 80 + 40, paint);
			paint.setTextSize(width / 24);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(totalMemory / 1024f) + "MB",
					(width >> 1) + width / 8, i / 40 + 95, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(availMemory / 1024f) + "MB",
					(width >> 1) + width / 8, i / 5 + 45, paint);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(romTotal / 1024f) + "MB",
					(width >> 1) + width / 8, i / 2 * 3 + i / 80 + 95, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(romAvail / 1024f) + "MB",
					(width >> 1) + width / 8, i / 2 * 3 + i / 5 + 45, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 30, width / 2
							+ width / 16, i / 5 + 80), 5f, 5f, paint);
			paint.setColor(Color.parseColor("#f1acab"));
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 40 + 30,
					width / 4 - width / 48 + (int) (ramRatio * (width / 4 + width / 12)), i / 5 + 80), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width / 120);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 30, width / 2
							+ width / 16, i / 5 + 80), 5f, 5f, paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
							width / 2 + width / 16, i / 2 * 3 + i / 5 + 80),
					5f, 5f, paint);
			paint.setColor(Color.parseColor("#f1acab"));
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
					width / 4 - width / 48 + (int) (romRatio * (width / 4 + width / 12)), i / 2 * 3 + i / 5 + 80), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 2 * 3 + i / 80 + 30,
							width / 2 + width / 16, i / 2 * 3 + i / 5 + 80),
					5f, 5f, paint);
		} else {
			// Layout for densities below 2: smaller fixed offsets, with the ROM row three eighths
			// of a quarter height down (i / 8 * 3) instead of one and a half quarters.
			canvas.drawText("RAM:", width / 15, i / 40 + 20, paint);
			canvas.drawText("ROM:", width / 15, i / 8 * 3 + i / 80 + 20, paint);
			paint.setTextSize(width / 24);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(totalMemory / 1024f) + "MB",
					(width >> 1) + width / 8, i / 40 + 30, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(availMemory / 1024f) + "MB",
					(width >> 1) + width / 8, i / 5 + 18, paint);
			canvas.drawText(getResources().getString(R.string.manage_system_total)
					+ df.format(romTotal / 1024f) + "MB",
					(width >> 1) + width / 8, i / 8 * 3 + i / 80 + 30, paint);
			canvas.drawText(
					getResources().getString(R.string.manage_system_avail)
							+ df.format(romAvail / 1024f) + "MB",
					(width >> 1) + width / 8, i / 8 * 3 + i / 5 + 15, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 15, width / 2
							+ width / 16, i / 5 + 18), 5f, 5f, paint);
			// 0xfff1acab is the same pink as the parsed "#f1acab" in the other layouts.
			paint.setColor(0xfff1acab);
			canvas.drawRoundRect(new RectF(width / 5 - width / 48, i / 40 + 15,
					width / 4 - width / 48 + (int) (ramRatio * (width / 4 + width / 12)), i / 5 + 18), 5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width / 120);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 40 + 15, width / 2
							+ width / 16, i / 5 + 18), 5f, 5f, paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 8 * 3 + i / 80 + 15,
							width / 2 + width / 16, i / 8 * 3 + i / 5 + 15),
					5f, 5f, paint);
			paint.setColor(0xfff1acab);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 8 * 3 + i / 80 + 15,
							width / 4 - width / 48 + (int) (romRatio * (width / 4 + width / 12)), i / 8 * 3 + i / 5 + 15),
					5f, 5f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff59493f);
			canvas.drawRoundRect(
					new RectF(width / 5 - width / 48, i / 8 * 3 + i / 80 + 15,
							width / 2 + width / 16, i / 8 * 3 + i / 5 + 15),
					5f, 5f, paint);
		}
		// The frame bitmap is taken from the drawable on every draw and scaled to a fixed pixel
		// size per density, not to the view size.
		Bitmap battery_frame = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.battery_frame)).getBitmap();
		float scaleX, scaleY;
		if (ManageSystemMainActivity.density > 2) {
			// Each scale is the target size over the source size, e.g. a 527 px wide source gives
			// a scaleX of about 2.0 for 1055 px.
			scaleX = (float) 1055 / (float) battery_frame.getWidth();
			scaleY = (float) 360 / (float) battery_frame.getHeight();
		} else if (ManageSystemMainActivity.density == 2) {
			scaleX = (float) 710 / (float) battery_frame.getWidth();
			scaleY = (float) 260 / (float) battery_frame.getHeight();
		} else {
			scaleX = (float) 470 / (float) battery_frame.getWidth();
			scaleY = (float) 160 / (float) battery_frame.getHeight();
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		matrix.postRotate(0);
		// createBitmap with the matrix returns a new bitmap at the scaled size, filtered because
		// the last argument is true.
		battery_frame = Bitmap.createBitmap(battery_frame, 0, 0,
				battery_frame.getWidth(), battery_frame.getHeight(), matrix,
				true);
		// Drawn after the bars, so the frame lies on top of them near the top-left corner.
		canvas.drawBitmap(battery_frame, width / 80, i / 150 + i / 400,
				paint);

		// This starts the refresh chain. After 3 seconds the data is reloaded and invalidate() is
		// called, which brings onDraw back here again. Other draws meanwhile start no second chain.
		if (!refreshPending) {
			// Set before the thread starts, so a draw that arrives before the task runs starts no
			// second chain.
			refreshPending = true;
			// This thread only posts the delayed task; the Handler it posts to is built in
			// MemoryRefreshScheduler's constructor, on this drawing thread.
			new Thread(new MemoryRefreshScheduler(this)).start();
		}
		super.onDraw(canvas);
	}
}
