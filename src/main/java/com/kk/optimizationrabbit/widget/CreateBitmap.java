/*
 * Draws a 10x100 transparent ARGB bitmap holding one anti-aliased, 2-pixel white vertical line at
 * x=6 from y=15 to y=90, which the 1x1 widget uses as its divider image.
 */
package com.kk.optimizationrabbit.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class CreateBitmap extends Activity {
	public static Bitmap createLineBitmap() {
		Paint linepaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linepaint.setColor(Color.WHITE);
		linepaint.setStrokeWidth(2);

		Bitmap resultB = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultB);
		canvas.drawLine(6, 15, 6, 90, linepaint);
		return resultB;
	}
}
