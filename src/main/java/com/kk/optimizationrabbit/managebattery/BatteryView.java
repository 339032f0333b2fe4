/*
 * Draws a circular battery gauge: a scaled background image, the stored percent as text, a rabbit
 * image, and a stroked arc whose sweep follows the percent. The percent comes from the "bv" entry
 * of the "batterysave" preferences and is read on every draw. ManageBatteryMainActivity.density
 * picks among three fixed sets of sizes and offsets, for densities above, at and below 2.0. The
 * view measures itself as a square sized from the "radius" layout attribute.
 */
package com.kk.optimizationrabbit.managebattery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.kk.optimizationrabbit.R;

/**
 * バッテリービューウィジェットのクラス
 * 
 *
 */
public class BatteryView extends View{
	
	/**
	 * Default radius in pixels, used when the layout gives no readable "radius" attribute; it
	 * scales the measured size and shifts the background image upward.
	 */
	private int radius = 100;
	
	/**
	 * Stroke width of the arc and the inset of its oval on every side, so the stroke stays inside
	 * the view bounds.
	 */
	public int getWeight(){
		return 7;
	}
	
	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		float density = getContext().getResources().getDisplayMetrics().density;
		// A null namespace reads an unprefixed radius attribute from the layout.
		String radiusAttr = attrs.getAttributeValue(null,"radius");
		
		if(radiusAttr != null){
			
			// Unit suffixes are stripped and the number is multiplied by density, so "50dp" at
			// density 2.0 gives 100 pixels; sp uses the same density factor.
			if(radiusAttr.indexOf("dip") >= 0){
				radiusAttr = radiusAttr.replace("dip", "");
				radius     = (int)(Float.valueOf(radiusAttr) * density);
			}else if(radiusAttr.indexOf("dp") >= 0){
				radiusAttr = radiusAttr.replace("dp", "");
				radius =  (int)(Float.valueOf(radiusAttr) * density);		
			}else if(radiusAttr.indexOf("sp") >= 0){
				radiusAttr = radiusAttr.replace("sp", "");
				radius =  (int)(Float.valueOf(radiusAttr) * density);				
			}else{

				// A bare number is taken as pixels; text that does not parse as an int leaves the
				// default 100.
				try{
					radius = Integer.valueOf(radiusAttr);
				}catch(Exception e){
					//失敗しても無視する
				}
				
			}					
		}
		
			
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		
		RectF oval = new RectF(   0 + getWeight(),
								  0 + getWeight(), 
								  getWidth()  - getWeight(),  
								  getHeight() - getWeight()
								 );
		
		// The cast requires the view to live in an Activity context.
		Activity activity = (Activity)getContext();
		SharedPreferences prefs = activity.getSharedPreferences("batterysave", Context.MODE_PRIVATE);
		
		//残量情報を取得(取得できなければ0)
		float level = prefs.getInt("bv", 0);
		// Because level is a float, the label shows one decimal, e.g. "85.0%".
		String levelWord = String.valueOf(level) + "%";
		
		Paint paintNumber = new Paint();
		paintNumber.setAntiAlias(true);	
		
		if(ManageBatteryMainActivity.density > 2.0){
			paintNumber.setTextSize(55);
		}else if(ManageBatteryMainActivity.density == 2.0){
			paintNumber.setTextSize(35);
		}else{
			paintNumber.setTextSize(25);
		}	
		
		paintNumber.setTextAlign(Paint.Align.CENTER);
		paintNumber.setColor(0xFF59493F);
		
		//背景用のイメージの固定
		Bitmap image = ((BitmapDrawable) getResources().getDrawable(R.drawable.circle_bg)).getBitmap();
		
		float scaleWidth  = 1;
		float scaleHeight = 1;
		
		//背景の変更
		if(ManageBatteryMainActivity.density > 2.0){
			// Scales the background to a fixed 410, 310 or 210 pixel square, whatever the source
			// size.
			scaleWidth  = 410.0f / image.getWidth();
			scaleHeight = 410.0f / image.getHeight();			
		}else if(ManageBatteryMainActivity.density == 2.0){
			scaleWidth  = 310.0f / image.getWidth();
			scaleHeight = 310.0f / image.getHeight();			
		}else{
			scaleWidth  = 210.0f / image.getWidth();
			scaleHeight = 210.0f / image.getHeight();
		}
		
		Matrix imageMatrix = new Matrix();		
		imageMatrix.postScale( scaleWidth, scaleHeight );	 
		imageMatrix.postRotate(  0 );
		Bitmap badgeImage = Bitmap.createBitmap( image, 0, 0, image.getWidth(), image.getHeight(), imageMatrix, true );
		
		if(ManageBatteryMainActivity.density > 2.0){
			// Centers the image horizontally; its top sits radius pixels above a quarter of the
			// view height, lowered by 25 or 50 pixels at the lower density bands.
			canvas.drawBitmap(badgeImage, (getWidth() >> 1) - (badgeImage.getWidth() / 2), (getHeight() >> 2) - radius, paint);
		}else if(ManageBatteryMainActivity.density == 2.0){			
			canvas.drawBitmap(badgeImage, (getWidth() >> 1) - (badgeImage.getWidth() / 2), (getHeight() >> 2) - radius + 25, paint);
		}else{
			canvas.drawBitmap(badgeImage, (getWidth() >> 1) - (badgeImage.getWidth() / 2), (getHeight() >> 2) - radius + 50, paint);
		}
		
		// Text is centered on the view's middle with its baseline at (height + 120) / 4; a
		// 400-pixel-high view puts it at 130.
		canvas.drawText(levelWord, 0, levelWord.length(), getWidth() >> 1, (getHeight() + 120) >> 2, paintNumber);
		image = null;	
		
		//キャラクターの画像
		image = ((BitmapDrawable) getResources().getDrawable(R.drawable.rabbit)).getBitmap();
		// The rabbit keeps its source size, and its top sits at (height + 140) / 4, about 5 pixels
		// below the text baseline.
		canvas.drawBitmap(image, (getWidth() >> 1)  - (image.getWidth() / 2), (getHeight() + 140) >> 2, paint);
		
		//残量情報をもとに円の描画
		paint.setColor(0xFF59493F);
		paint.setStrokeWidth(getWeight());

		// Android measures angles clockwise from 3 o'clock, so 270 starts at the top; level 25
		// sweeps 90 degrees to the right side.
		canvas.drawArc(oval, 270, 360.0f * level / 100.0f, false, paint);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken regardless of the measure-spec mode.
        int width  = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
  
        int size = 0;   
        
        
        if(ManageBatteryMainActivity.density > 2.0){
        	// The side is radius times 4.2, 3.2 or 2.2 depending on the density band, capped by
        	// both the available width and height; radius 100 at density 2.0 gives 320.
        	size = Math.min((int)(radius * 4.2), width);
        }else if(ManageBatteryMainActivity.density == 2.0){
        	size = Math.min((int)(radius * 3.2), width);
        }else{
        	size = Math.min((int)(radius * 2.2), width);
        }
                
        size = Math.min(size, height);
        
        setMeasuredDimension(size, size);
    }
}
