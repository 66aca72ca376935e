/*
 * Shows a multiple-choice word question: a fixed prompt and up to four options labelled A to D,
 * taken from a Gson JsonArray. Each setQuetion call first clears all five texts, so options left
 * over from the previous question do not remain when the new one has fewer or empty entries.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.brarolor.bean.ExamQresult;
import com.brarolor.ui.R;

public class WordQuetionLayout extends FrameLayout {

	private TextView sub;
	private TextView at;
	private TextView bt;
	private TextView ct;
	private TextView dt;

	public WordQuetionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflated without a parent, so the FrameLayout's default layout params apply once it is
		// added.
		View v = LayoutInflater.from(context).inflate(
				R.layout.word_test_quetion, null, false);
		sub = (TextView) v.findViewById(R.id.word_subjuct);
		at = (TextView) v.findViewById(R.id.word_answer_a);
		bt = (TextView) v.findViewById(R.id.word_answer_b);
		ct = (TextView) v.findViewById(R.id.word_answer_c);
		dt = (TextView) v.findViewById(R.id.word_answer_d);
		addView(v);
	}

	public WordQuetionLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WordQuetionLayout(Context context) {
		this(context, null);
	}

	public void setQuetion(ExamQresult.ExamQ quetion) {
		setQuetion(quetion.getOption());
	}

	public void setQuetion(JsonArray array) {
		removeOldData();
		sub.setText(getResources().getString(R.string.pls_choose_chinese_mean));
		// Entries past the fourth are ignored. A three-element array fills A to C and leaves D
		// blank.
		for (int i = 0; i < array.size(); i++) {
			if (i == 0) {
				setText(at, "A:", array.get(0).getAsString());
			}
			if (i == 1) {
				setText(bt, "B:", array.get(1).getAsString());
			}
			if (i == 2) {
				setText(ct, "C:", array.get(2).getAsString());
			}
			if (i == 3) {
				setText(dt, "D:", array.get(3).getAsString());
			}
		}
	}

	private void removeOldData() {
		sub.setText("");
		at.setText("");
		bt.setText("");
		ct.setText("");
		dt.setText("");
	}

	@SuppressLint("NewApi")
	private void setText(TextView tv, String key, String value) {
		// An empty option leaves its label blank without the letter prefix; for example, "cat" at
		// index 0 shows "A:cat".
		if (!TextUtils.isEmpty(value)) {
			tv.setText(key + value);
		}
	}
}
