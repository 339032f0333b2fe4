/*
 * Draws a preview of the 4x1 widget on a SurfaceView: a background chosen by bgType and count
 * shortcut icons spaced evenly across the width. The preview state (icon ids, count, over flag,
 * icon type and background) is static, so all instances and the settings activity share one copy.
 * That copy is written through the instance setters and reset by resetDefaults. While the surface
 * exists, a single-thread scheduler runs WidgetViewRefresher every 300 ms to post an invalidate.
 */
package com.kk.optimizationrabbit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WidgetView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Icon resource ids stored as strings and parsed back with Integer.valueOf in onDraw.
	 */
	private static String iconIds[];
	private static int count = 0;
	private static String iconType = "";
	/**
	 * The activity sets this when more than 8 icons are counted; here it is only read back through
	 * getWidgetOver.
	 */
	private static boolean over = false;
	private static String bgType = "";

	/**
	 * onMeasure reports width and height as the fixed size of this view.
	 */
	private int height;
	private int width;
	private Bitmap shortcutBitmap;
	private Bitmap bgBitmap;

	/**
	 * Exists only between surfaceCreated and surfaceDestroyed.
	 */
	private ScheduledExecutorService ticker = null;
	private final Runnable redrawTask = new WidgetViewRefresher(this);

	public WidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setBackgroundResource(R.drawable.transparent_m);
		shortcutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_shortcut);
		shortcutBitmap = Bitmap.createScaledBitmap(shortcutBitmap, 35, 35, true);
		// The shortcut is scaled to 35x35, so height resolves to max(100, 35) = 100.
		height = 100 > shortcutBitmap.getHeight() ? 100 : shortcutBitmap.getHeight();
		WindowManager wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The full default display width, which is also the width the background bitmap is scaled
		// to (by 100 px high).
		width = wmgr.getDefaultDisplay().getWidth();
		bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_4x1);
		bgBitmap = Bitmap.createScaledBitmap(bgBitmap, width, 100, true);
	}

	/**
	 * Restores only the icon type and the stripe background; count, iconIds and over are left as
	 * they are.
	 */
	public static void resetDefaults() {
		iconType = "typeDEFAULT";
		bgType = "widgetBg_stripe";
	}

	public String getIconType() {
		return iconType;
	}

	/**
	 * Returns the shared ResourceLists array itself, the same array the activity reads.
	 */
	public int[] getIconTypeValue() {
		return ResourceLists.widgetIconIds;
	}

	public String getWidgetBg() {
		return bgType;
	}

	public int getWidgetCount() {
		return count;
	}

	public String[] getWidgetIcon() {
		return iconIds;
	}

	public boolean getWidgetOver() {
		return over;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint lPaint = new Paint();
		Paint whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAlpha(125);
		String lIconId[] = iconIds;
		// The width is split into count+1 gaps. With width 720 and 3 icons, spacing is 180, which
		// puts the icon centres at 180, 360 and 540. With count 0, no icon is drawn.
		int spacing = getWidth() / (count + 1);

		lPaint.setFilterBitmap(true);
		// background
		if (bgType.equals("widgetBg_pink")) {
			bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_4x1_02);
			bgBitmap = Bitmap.createScaledBitmap(bgBitmap, width, 100, true);
			canvas.drawBitmap(bgBitmap, 0, 0, lPaint);
		} else if (bgType.equals("widgetBg_orange")) {
			bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_4x1_03);
			bgBitmap = Bitmap.createScaledBitmap(bgBitmap, width, 100, true);
			canvas.drawBitmap(bgBitmap, 0, 0, lPaint);
		} else if (bgType.equals("widgetBg_green")) {
			bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_4x1_04);
			bgBitmap = Bitmap.createScaledBitmap(bgBitmap, width, 100, true);
			canvas.drawBitmap(bgBitmap, 0, 0, lPaint);
		} else {
			// else draw default background
			bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_4x1);
			bgBitmap = Bitmap.createScaledBitmap(bgBitmap, width, 100, true);
			canvas.drawBitmap(bgBitmap, 0, 0, lPaint);
		}

		int[] iconValue = new int[count];

		// draw shortcut icon
		for (int i = 0; i < count; i++) {
			Bitmap shortcut;
			shortcut = BitmapFactory.decodeResource(getResources(),
					Integer.valueOf(lIconId[i]));
			shortcut = Bitmap.createScaledBitmap(shortcut, 45, 45, true);
			// Centred on its point by half of its own 45 px width.
			canvas.drawBitmap(shortcut, spacing + i * spacing
					- shortcut.getWidth() / 2, 25, lPaint);
			iconValue[i] = spacing - shortcut.getWidth() / 2 + i
					* spacing + shortcut.getWidth() / 2;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The fixed size from the constructor replaces whatever the measure specs would give.
		setMeasuredDimension(width, height);
	}

	public void setWidgetBg(String bgName) {
		bgType = bgName;
	}

	public void setWidgetCount(int num) {
		count = num;
	}

	public void setWidgetIcon(String ids) {
		// Java's split drops trailing empty strings, so "12,34," gives two ids while "" gives one
		// empty id.
		String[] sourceString = ids.split(",");
		iconIds = new String[sourceString.length];
		for (int i = 0; i < sourceString.length; i++) {
			iconIds[i] = sourceString[i];
		}
	}

	public void setWidgetOver(boolean isOver) {
		over = isOver;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new scheduler is created for each surface, firing at once and then every 300 ms.
		// surfaceDestroyed shuts it down and nulls it, so it expects surfaceCreated to have run
		// first.
		ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(redrawTask, 0, 300, TimeUnit.MILLISECONDS);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		ticker.shutdown();
		ticker = null;
	}
}
