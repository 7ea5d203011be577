/*
 * Draws a horizontal bar filled from the left edge to a fraction of the view's width, painted with
 * a red-yellow-green gradient. setCustomProgress (or setProgress) converts a value against the
 * maximum into a pixel width, builds the gradient on first use, attaches it to the paint and
 * requests a redraw; onDraw only fills that rectangle. Calls must come after layout, since while
 * the width is zero the value is dropped and not stored.
 */
package com.lormerio.sateliteonerel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Sen5Custom_ProgressBar  extends View {
	private static final String TAG = Sen5Custom_ProgressBar.class
	.getSimpleName();
	private Paint mPaint;
	private float progressWidth = 0;
	private int progress = 0;
	private LinearGradient lgGradient;
	private int[] mColors = new int[] { Color.parseColor("#ff0000"), Color.parseColor("#F7F709"),
			Color.parseColor("#00ff00") };
	/**
	 * Gradient stop positions as fractions along its length, one per color; LinearGradient
	 * requires both arrays to be the same length.
	 */
	private float[] mLocation = new float[] { 0.05f, 0.18f, 0.65f };
	private int mProgressMax =100;
	public Sen5Custom_ProgressBar(Context context) {
		super(context);
		init();
	}
	
	public Sen5Custom_ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public Sen5Custom_ProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.MITER);
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(10);
	}

	/**
	 * The new gradient reaches the paint only at the next setCustomProgress call, which is where
	 * the shader is attached.
	 */
	public void setColors(int[] colors){
		mColors=colors;
		lgGradient = new LinearGradient(0.0f, 0.0f,getWidth(), 10, mColors,
				mLocation, Shader.TileMode.MIRROR);
	}
	
	public void setLocations(float[] locations){
		mLocation = locations;
		lgGradient = new LinearGradient(0.0f, 0.0f,getWidth(), 10, mColors,
				mLocation, Shader.TileMode.MIRROR);
	}

	/**
	 * Returns the last value accepted by setCustomProgress, not one dropped before layout.
	 */
	public float getProgress() {
		return progress;
	}
	public void setCustomProgress(int progress){
		// Not laid out yet, so there is no width to scale against
		if(this.getWidth() <= 0){
			Log.e(TAG , "--------------------this.getWidth() = "+this.getWidth());
			return;
		}
		this.progress = progress;
		// Built once at the width seen then; a later resize keeps the old gradient until setColors
		// or setLocations replaces it.
		if(lgGradient == null){
			lgGradient = new LinearGradient(0.0f, 0.0f, this.getWidth() , 10, mColors, mLocation,
					Shader.TileMode.MIRROR);
		}
		mPaint.setShader(lgGradient );  
		// A pixel width. For example, progress 30 of max 100 on a 200 px view gives 60 px. A max
		// of 0 gives infinity or NaN.
		progressWidth = this.progress / (float) this.mProgressMax * this.getWidth();
		this.invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		myDraw(canvas);
	}

	private void myDraw(Canvas canvas) {
		// Fills from the left edge to progressWidth over the full height; before any accepted
		// progress the width is 0 and nothing shows.
		canvas.drawRect(0, 0, progressWidth , this.getHeight(),
				mPaint);

	}
	
	public void setProgress(int progress){
		setCustomProgress(progress);
	}
	
	/**
	 * Only affects later progress calls; the drawn width is not recomputed here.
	 */
	public void setMax(int max) {
		mProgressMax = max;
	}
	
	
}
