/*
 * Fills a horizontal row with one card per class item. Each card is inflated from a layout and
 * shows the cover image loaded by Picasso, the class name and a formatted original price. Card
 * sizes come from the screen width so that three cards and their margins span it.
 */
package com.brarolor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.bean.ComboResult;
import com.brarolor.ui.R;
import com.brarolor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ComboItemLayout extends LinearLayout {

	public ComboItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public ComboItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComboItemLayout(Context context) {
		this(context, null);
	}

	public void setComboList(List<ComboResult.ComboItem.ClassItem> list) {
		// A null or empty list leaves the row as it is. Existing children are never removed, so
		// each call adds to the row.
		if (list == null || list.size() <= 0)
			return;
		int size = list.size();
		LayoutParams params;

		for (int i = 0; i < size; i++) {
			FrameLayout itemFrame = new FrameLayout(getContext());
			itemFrame.setBackgroundColor(Color.RED);
			int margin = getResources().getDimensionPixelOffset(R.dimen.distance_10);
			// Three cards share the width left after four margins and keep a 4:3 shape. For
			// example, a 1080px screen with 30px margins gives 320x240 cards, and 3*(30+320)
			// leaves 30px on the right.
			int width = (ScreenUtils.getScreenSize(getContext()).x - 4 * margin) / 3;
			int height = width * 3 / 4;
			params = new LayoutParams(width, height);
			params.leftMargin = margin;
			params.topMargin = margin;
			params.bottomMargin = margin;
			itemFrame.addView(getClassItem(list.get(i)));
			addView(itemFrame, params);
		}
	}

	private View getClassItem(ComboResult.ComboItem.ClassItem classInfo) {

		// Inflated with no parent, so the FrameLayout created in setComboList becomes its parent.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.combo_class_item, null, false);
		ImageView iv = (ImageView) view.findViewById(R.id.combo_class_img);
		Picasso.with(getContext()).load(classInfo.getClass_cover_url()).into(iv);

		TextView name = (TextView) view.findViewById(R.id.combo_class_name);
		name.setText(classInfo.getClass_name());
		TextView price = (TextView) view.findViewById(R.id.combo_class_price);
		price.setText(getResources().getString(R.string.original_price_, classInfo.getClass_price()));

		return view;
	}
}
