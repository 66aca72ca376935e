/*
 * Shows a horizontal row of red circled labels, one per wrong answer, each showing the item's
 * order text. Clicking a label reports its position in the list and that item's errktid to
 * OnClickItemListener. setList rebuilds the row from scratch on each call.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.bean.AnswerResult;
import com.brarolor.ui.R;

import java.util.List;

public class ErrorNumLayout extends LinearLayout {
	private OnClickItemListener listener;

	public ErrorNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		this.setOrientation(HORIZONTAL);
	}

	public ErrorNumLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ErrorNumLayout(Context context) {
		this(context, null);
	}

	public void setList(List<AnswerResult.ErrorItem> list) {
		this.removeAllViews();

		// A null or empty list still clears the row before returning.
		if (list == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			addBy(i, list.get(i).getOrder(), list);
		}
	}

	@SuppressLint("NewApi")
	private void addBy(final int position, String key, final List<AnswerResult.ErrorItem> list) {
		TextView label = new TextView(getContext());
		int dis = getResources().getDimensionPixelOffset(R.dimen.distance_10);
		label.setPadding(dis, dis, dis, dis);
		// The ring and the text share the same red, unlike the blue rings in AnswerLayout.
		label.setBackground(new AnswerDrawable(Color.RED));
		label.setText(key);
		label.setTextColor(Color.RED);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.distance_10);
		// The click reads the list object passed to setList at click time, so that list must still
		// hold an item at this position.
		label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onChoose(position, list.get(position).getErrktid());
				}
			}
		});

		addView(label, lp);
	}

	public OnClickItemListener getChooseListener() {
		return listener;
	}

	public void setChooseListener(OnClickItemListener listener) {
		this.listener = listener;
	}

	public interface OnClickItemListener {
		void onChoose(int position, String id);
	}
}
