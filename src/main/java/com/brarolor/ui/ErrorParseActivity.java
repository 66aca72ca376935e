/*
 * Steps through the questions a user answered wrongly, one at a time. The intent supplies the list
 * of error items, a starting index and a type; the type chooses the content layout ("2" for words,
 * "3" for culture knowledge) and later which options widget receives the options. Each move, the
 * first one or one made with the previous and next buttons, asks ErrorTopicPresenter for the
 * current item's detail by its errktid. onPreExcute shows a wait dialog, and onPostResult fills in
 * the subject, the analysis, the right answer in green and the user's answer in red.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarolor.bean.AnswerResult;
import com.brarolor.bean.ErrorTopicResult;
import com.brarolor.mvp_presenter.ErrorTopicPresenter;
import com.brarolor.mvp_view.ErrorTopicView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.CultureQuetionLayout;
import com.brarolor.widget.WordQuetionLayout;

import java.util.List;

public class ErrorParseActivity extends Title1Activity implements ErrorTopicView {
	@ViewInjection(id = R.id.my_answer)
	private TextView userTv;
	@ViewInjection(id = R.id.right_key)
	private TextView rightTv;
	@ViewInjection(id = R.id.word_sample)
	private TextView sampleTv;
	@ViewInjection(id = R.id.title_indicate)
	private TextView subTv;
	@ViewInjection(id = R.id.pre_error_sub)
	private Button preBt;
	@ViewInjection(id = R.id.next_error_sub)
	private Button nextBt;
	@ViewInjection(id = R.id.culture_quetion_layout)
	private CultureQuetionLayout cultureQLayout;
	@ViewInjection(id = R.id.word_quetion_layout)
	private WordQuetionLayout wordQLayout;
	private ErrorTopicPresenter presenter;
	private List<AnswerResult.ErrorItem> erroList;
	/**
	 * This is the index into erroList of the question now shown; it stays between 0 and size - 1
	 * after the start.
	 */
	private int positon;
	private String type;
	private AlertDialog dialog;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		getDelivery();
		if (type.equals("2")) {// 是单词
			// With any type other than "2" or "3", no content layout is added.
			this.addContentView(R.layout.word_test_error_layout);
		} else if (type.equals("3")) {// 是文化常识
			this.addContentView(R.layout.culture_test_error_layout);
		}
		presenter = new ErrorTopicPresenter(this);
		presenter.getErrorTopic(erroList.get(positon).getErrktid());
	}

	private void getDelivery() {
		Intent i = getIntent();
		// The starting index defaults to 0 when the extra is missing.
		positon = i.getIntExtra("index", 0);
		erroList = i.getParcelableArrayListExtra("list");
		type = i.getStringExtra("type");
	}

	private void dimissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onPreExcute() {
		dialog = DialogFactory.showWaitDailog(this, R.string.loading);
	}

	@Override
	public void onPostResult(ErrorTopicResult result) {
		dimissWaitDialog();
		if (result != null) {
			ErrorTopicResult.ErrorParse item = result.getKtinfo();
			subTv.setText(item.getSubject());
			sampleTv.setText(item.getAnalyze());
			// 设置正确答案
			String rightKey = item.getRight_key();
			// The answers are wrapped in font tags and rendered with Html.fromHtml so that only
			// the answer text is colored.
			rightTv.setText(Html.fromHtml("正确答案：" + "<font color=\"green\">"
					+ rightKey + "</font>"));
			// 设置我的答案
			String myKey = item.getUser_answer();
			userTv.setText(Html.fromHtml("我的答案：<font color=\"red\">" + myKey
					+ "</font>"));
			// 解析问题选项
			if (type.equals("2")) {
				wordQLayout.setQuetion(item.getOption());
			} else if (type.equals("3")) {
				cultureQLayout.setQuetion(item.getOption());
			}
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.next_error_sub) {
			// At the last item the index does not move; for example, with 3 items and positon 2,
			// the "last question" toast is shown and nothing is requested.
			if (positon >= erroList.size() - 1) {
				toast(R.string.current_is_last_sub);
				return;
			}
			if (positon < erroList.size() - 1) {
				positon++;
				presenter.getErrorTopic(erroList.get(positon).getErrktid());
			}
		}
		if (v.getId() == R.id.pre_error_sub) {
			// At index 0 a "first question" toast is shown; otherwise the index goes down by one
			// and the previous item is fetched.
			if (positon <= 0) {
				toast(R.string.current_is_first_sub);
			} else {
				positon--;
				presenter.getErrorTopic(erroList.get(positon).getErrktid());
			}
		}
	}

	@Override
	public void showMsg(String msg) {
		toast(msg);
	}

}
