/*
 * Gives the list a very large AT_MOST height, so it sizes itself to all its rows.
 */
package com.brarolor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：高度撑开，显示全部行。
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size inside the 30 bits below the MeasureSpec mode bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
