/*
 * Builds a horizontal row of lettered answer circles from a JSON array of option texts and keeps
 * at most one of them chosen. Option index i gets the letter words[i] and an AnswerItemView. When
 * that view becomes chosen, its listener clears its siblings through updateChildState and then
 * reports the index and the chosen letter to ChooseListener. getUserChoose reads the selection
 * back from the children's own flags.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.brarolor.ui.R;

public class AnswerLayout extends LinearLayout {
	private int choosePosition = -1;
	private String[] words = new String[] { "A", "B", "C", "D", "E", "F" };
	private ChooseListener listener;

	public AnswerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		this.setOrientation(HORIZONTAL);
	}

	public AnswerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnswerLayout(Context context) {
		this(context, null);
	}

	/**
	 * Each element must be a JSON primitive for getAsString, and the array may hold at most six
	 * entries, one for each letter in words.
	 */
	public void setOption(JsonArray option) {
		this.removeAllViews();

		for (int i = 0; i < option.size(); i++) {
			addBy(i, words[i], option.get(i).getAsString());
		}
	}

	@SuppressLint("NewApi")
	private void addBy(final int positon, String key, String value) {

		// An empty option text gets no view, but its index still uses up a letter.
		if (!TextUtils.isEmpty(value)) {
			AnswerItemView itemView = new AnswerItemView(getContext());
			int dis = getResources().getDimensionPixelOffset(R.dimen.distance_10);
			itemView.setPadding(dis, dis, dis, dis);
			itemView.setBackground(new AnswerDrawable(getResources().getColor(R.color.main_blue)));
			itemView.setText(key);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.distance_10);
			itemView.setDelegateListener(new AnswerItemView.SelectedListener() {
				@Override
				public void onChange(boolean isChoose) {
					// A deselection by a second click is ignored here, so the listener only hears
					// of new choices.
					if (isChoose) {
						updateChildState(positon);
						if (listener != null) {
							listener.onChoose(positon, getUserChoose());
						}
					}
				}
			});
			itemView.setChoose(false);
			addView(itemView, lp);
		}
	}

	/**
	 * Every child must be an AnswerItemView for the cast to succeed. The child at index positon
	 * ends up chosen and all the others are cleared.
	 */
	protected void updateChildState(int positon) {
		int childSize = this.getChildCount();
		AnswerItemView item;
		for (int i = 0; i < childSize; i++) {
			item = (AnswerItemView) this.getChildAt(i);
			if (i != positon) {
				item.setChoose(false);
			} else {
				item.setChoose(true);
			}
		}
	}

	/**
	 * Returns the letter of the first chosen child, or an empty string when no child is chosen.
	 */
	public String getUserChoose() {
		String result = "";
		int childSize = this.getChildCount();
		AnswerItemView item;
		for (int i = 0; i < childSize; i++) {
			item = (AnswerItemView) this.getChildAt(i);
			if (item.isChoose()) {
				result = item.getText().toString();
				break;
			}
		}

		return result;
	}

	public ChooseListener getChooseListener() {
		return listener;
	}

	public void setChooseListener(ChooseListener listener) {
		this.listener = listener;
	}

	public interface ChooseListener {
		void onChoose(int position, String key);
	}

}
