/*
 * Clips an ImageView's drawing to a circle or to a rectangle with rounded corners. setType
 * switches the shape and redraws. The clip path is rebuilt from the current size on every onDraw.
 */
package com.brarolor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形(type 0)或圆角(type 1)图片
 */
public class RoundImageView extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;
	/** 圆角半径 10dp */
	private static final int RADIUS_DP = 10;

	private int type = TYPE_CIRCLE;
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		// Any type other than TYPE_ROUND, including unknown values, draws a circle.
		if (type == TYPE_ROUND) {
			// At density 3 the radius is 30 px.
			float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
			path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		} else {
			// The circle uses half the shorter side: a 200x100 view gets a radius of 50 at its
			// center.
			path.addCircle(rect.centerX(), rect.centerY(),
					Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
		}
		// Saving and restoring limits the clip to this image's drawing.
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
