/*
 * Draws a one-pixel circle outline in a fixed colour, sized to the largest circle that fits the
 * bounds, and used as the ring behind answer letters and error numbers. Opacity is read from the
 * colour's alpha byte.
 */
package com.brarolor.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class AnswerDrawable extends Drawable {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int bgcolor = Color.RED;
	private int radius = 0;

	public AnswerDrawable(int bgcolor) {
		this.bgcolor = bgcolor;
		mPaint.setColor(bgcolor);
	}

	/**
	 * The radius is half the shorter side, and draw subtracts one so the 1px stroke stays inside:
	 * bounds of 80x60 give radius 29 around centre (40,30).
	 */
	private int getRadius(int width, int height) {
		if (width > height) {
			return height >> 1;
		}
		return width >> 1;
	}

	@Override
	public void draw(Canvas canvas) {
		if (bgcolor >>> 24 != 0) {
			mPaint.setColor(bgcolor);
			mPaint.setStrokeWidth(1);
			mPaint.setStyle(Paint.Style.STROKE);
			Rect rf = new Rect(getBounds());
			radius = getRadius(rf.width(), rf.height()) - 1;
			canvas.drawCircle(rf.width() >> 1, rf.height() >> 1, radius, mPaint);
		}
	}

	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	public int getOpacity() {
		// bgcolor >>> 24 is the alpha byte, from 0 to 255.
		switch (bgcolor >>> 24) {
		case 255:
			return PixelFormat.OPAQUE;
		case 0:
			return PixelFormat.TRANSPARENT;
		default:
			return PixelFormat.TRANSLUCENT;
		}
	}

	protected boolean onStateChange(int[] states) {
		return super.onStateChange(states);
	}
}
