/*
 * A bottom navigation tab made of an icon above a single-line label, switching the icon resource
 * and text colour between a normal look and a selected look. The selected flag lives in this
 * class: setSelected and clicks call selectState or nomalState, which set the icon, colour and
 * flag together. A click only ever selects, and the delegate listener hears only of a change from
 * normal to selected. This class never deselects a tab on click.
 */
package com.brarolor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description: 底部导航Tab
 */
public class BottomTabItem extends LinearLayout implements View.OnClickListener {

	private ImageView iv;
	private TextView tv;
	private boolean selected = false;
	private int nomalTextColor = Color.parseColor("#939393");
	private int selectTextColor = Color.parseColor("#33a0e2");
	private int ivNomSrc;
	private int ivSelSrc;

	private View.OnClickListener delegeteClickListener;

	public BottomTabItem(Context context) {
		super(context);
		init();
	}

	public BottomTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BottomTabItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setDelegeteClickListener(View.OnClickListener delegeteClickListener) {
		this.delegeteClickListener = delegeteClickListener;
	}

	public BottomTabItem(Context context, int ivSource) {
		this(context);
		this.ivNomSrc = ivSource;
		nomalState();
	}

	/**
	 * init applies neither state, so the label keeps TextView's default colour until a state
	 * method runs.
	 */
	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		iv = new ImageView(getContext());
		tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setTextSize(14);
		addView(iv, 0);
		addView(tv, 1);
		setOnClickListener(this);
	}

	private void nomalState() {
		tv.setTextColor(nomalTextColor);
		iv.setImageResource(ivNomSrc);
		selected = false;
	}

	private void selectState() {
		tv.setTextColor(selectTextColor);
		iv.setImageResource(ivSelSrc);
		selected = true;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * super.setSelected is not called, so View's own selected state is left unchanged.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			selectState();
		} else {
			nomalState();
		}
	}

	public int getIvNomSrc() {
		return ivNomSrc;
	}

	/**
	 * Applies the normal look at once, which also clears any selection.
	 */
	public BottomTabItem setIvNomSrc(int ivNomSrc) {
		this.ivNomSrc = ivNomSrc;
		nomalState();
		return this;
	}

	public int getIvSelSrc() {
		return ivSelSrc;
	}

	/**
	 * Does not refresh the icon, so set this before the tab is selected.
	 */
	public BottomTabItem setIvSelSrc(int ivSelSrc) {
		this.ivSelSrc = ivSelSrc;
		return this;
	}

	@Override
	public void onClick(View v) {
		if (!selected) {
			selectState();
			if (delegeteClickListener != null) {
				delegeteClickListener.onClick(v);
			}
		}

	}

	public BottomTabItem setText(CharSequence charSequence) {
		tv.setText(charSequence);
		return this;
	}

	/**
	 * An Integer is taken as a string resource id. Any other type leaves the label unchanged.
	 */
	public BottomTabItem setText(Object text) {
		if (text instanceof CharSequence) {
			tv.setText((CharSequence) text);
		} else if (text instanceof Integer) {
			tv.setText((Integer) text);
		}
		return this;
	}
}
