/*
 * Lays out TextView tabs in which the tab at selectPosition is drawn in the select color and the
 * others in black. Click handling is wired once after XML inflation, and a tap on a different tab
 * moves the selection, recolors the tabs and notifies the TabListener.
 */
package com.brarolor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.ui.R;

public class TabTextView extends LinearLayout {

	private TabListener tabListener;
	private int selectPosition = 0;
	private String[] childStr;
	private int selectItemColor;
	public TabTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Default highlight color; changing it later with setSelectItemColor shows only after the
		// next selection change.
		setSelectItemColor(getResources().getColor(R.color.main_blue));
		
	}
	
	public TabTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabTextView(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final TextView tv = ((TextView) getChildAt(i));
			// Labels are applied only when the string count equals the child count, so three tabs
			// and two strings keep the layout's labels.
			if(childStr!= null && childStr.length == count){
				tv.setText(childStr[i]);
			}
			if(i == selectPosition){
				tv.setTextColor(selectItemColor);
			}else{
				tv.setTextColor(Color.BLACK);
			}
			final int position = i;
			tv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab that is already selected does nothing and sends no callback.
					if(position != selectPosition){
						selectPosition = position;
						updateChildrenState();
						if (tabListener != null) {
							tabListener.tabSelect(position, tv);
						}
						
					}
				}
			});
		}
	}

	private void updateChildrenState() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tv = ((TextView) getChildAt(i));
			if(i == selectPosition){
				tv.setTextColor(selectItemColor);
			}else{
				tv.setTextColor(Color.BLACK);
			}
		}
	}
	
	public static interface TabListener{
		public void tabSelect(int position,TextView tv);
	}

	public void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

	public String[] getChildStr() {
		return childStr;
	}

	public void setChildStr(String[] childStr) {
		this.childStr = childStr;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tv = ((TextView) getChildAt(i));
			if(childStr!= null && childStr.length == count){
				tv.setText(childStr[i]);
			}
		}
	}

	public int getSelectItemColor() {
		return selectItemColor;
	}

	public void setSelectItemColor(int selectItemColor) {
		this.selectItemColor = selectItemColor;
	}

}
