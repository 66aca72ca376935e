/*
 * A text view that flips a chosen flag on each click, shows its text in the main blue colour when
 * chosen and black otherwise, and reports each flip to one optional listener. setChoose changes
 * the flag and colour without calling the listener.
 */
package com.brarolor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brarolor.ui.R;

public class AnswerItemView extends TextView implements View.OnClickListener {
	private boolean isChoose = false;
	private SelectedListener delegateListener;

	public AnswerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnClickListener(this);
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
		changeColor(isChoose);
	}

	public AnswerItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnswerItemView(Context context) {
		this(context, null);
	}

	@Override
	public void onClick(View v) {

		// A second click on a chosen item clears it again, and the listener then receives false.
		isChoose = !isChoose;
		changeColor(isChoose);
		if (delegateListener != null) {
			delegateListener.onChange(isChoose);
		}
	}

	private void changeColor(boolean selected) {
		if (selected) {
			this.setTextColor(getResources().getColor(R.color.main_blue));
		} else {
			this.setTextColor(Color.BLACK);
		}
	}

	public SelectedListener getDelegateListener() {
		return delegateListener;
	}

	public void setDelegateListener(SelectedListener delegateListener) {
		this.delegateListener = delegateListener;
	}

	/**
	 * Receives the new flag after every click-driven flip, whether true or false.
	 */
	public interface SelectedListener {
		void onChange(boolean isChoose);
	}

}
