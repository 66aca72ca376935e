/*
 * Builds a row of round dot views and colors the one at a given index blue and the rest grey.
 * setChildrenViewCount rebuilds the dots; changeChildenState only recolors them.
 */
package com.brarolor.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 引导页下方的圆点，当前页的点高亮。
 */
public class IndicationLayout extends LinearLayout {

	private static final int FOCUS_COLOR = 0xFF33A0E2;
	private static final int UNFOCUS_COLOR = 0xFFCCCCCC;

	public IndicationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 建 count 个圆点，第 0 个选中 */
	public void setChildrenViewCount(int count) {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		// At density 2 each dot is 16 px with 8 px margins.
		int size = (int) (8 * density);
		int margin = (int) (4 * density);
		for (int i = 0; i < count; i++) {
			// Each dot gets its own drawable, so setColor changes only that dot.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			View view = new View(getContext());
			view.setBackground(dot);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(margin, margin, margin, margin);
			addView(view, lp);
		}
		changeChildenState(0);
	}

	/**
	 * A pos outside the range leaves every dot grey. The cast relies on the children made by
	 * setChildrenViewCount.
	 */
	public void changeChildenState(int pos) {
		for (int i = 0; i < getChildCount(); i++) {
			((GradientDrawable) getChildAt(i).getBackground()).setColor(i == pos ? FOCUS_COLOR : UNFOCUS_COLOR);
		}
	}
}
