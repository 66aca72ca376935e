/*
 * Draws an ImageView clipped to the largest circle centered in the view, then strokes an optional
 * ring over its edge. Border width defaults to 0 and border color to black.
 */
package com.brarolor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarolor.ui.R;

/**
 * 圆形头像：图片裁成圆形，可带一圈边框（border_width、border_color）。
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CENTER_CROP fills the whole view, so the circle has no empty gaps.
		setScaleType(ScaleType.CENTER_CROP);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Example: a 100x80 view gives a center of (50, 40) and a radius of 40.
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// The stroke is centered on the circle, so pulling it in by half the width keeps the
			// ring inside. With radius 40 and border 4, the ring is drawn at 38 and covers 36 to
			// 40.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
