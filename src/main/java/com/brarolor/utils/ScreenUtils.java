/*
 * Returns the display width and height in pixels, taken from the resources' DisplayMetrics.
 */
package com.brarolor.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {

	/**
	 * 屏幕宽高(px)：x 为宽，y 为高
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}
}
