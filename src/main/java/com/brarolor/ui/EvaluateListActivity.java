/*
 * Lists evaluations of one type, where the type comes from the intent and also picks the screen
 * title from R.array.evaluete_type. initView asks EvaluateListPresenter for page 1 and adds a
 * plain ListView as the content. When the result arrives, a new EvaluateListAdapter fills the list
 * and also handles item clicks.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.brarolor.adapter.EvaluateListAdapter;
import com.brarolor.bean.EvaluateListResult;
import com.brarolor.mvp_presenter.EvaluateListPresenter;
import com.brarolor.mvp_view.EvalueListView;
import com.brarolor.utils.DialogFactory;

public class EvaluateListActivity extends Title1Activity implements
		EvalueListView {
	private AlertDialog dialog;
	private EvaluateListPresenter presenter;
	/**
	 * Only page 1 is ever requested here.
	 */
	private int page = 1;
	private ListView listView;
	private String type;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		type = getIntent().getStringExtra("type");
		setTitleByType(type);
		presenter = new EvaluateListPresenter(this);
		presenter.getEvaluateList(type, page);
		listView = new ListView(this);
		addContentView(listView);
	}

	private void setTitleByType(String typeValue) {
		String[] titleStrs = getResources().getStringArray(
				R.array.evaluete_type);
		// Type "1" uses the first title, "2" the second, and any other value the third.
		if (typeValue.equals("1")) {
			setCustomTitle(titleStrs[0]);
		} else if (typeValue.equals("2")) {
			setCustomTitle(titleStrs[1]);
		} else
			setCustomTitle(titleStrs[2]);
	}

	@Override
	public void onPreExcute() {
		dialog = DialogFactory.showWaitDailog(this, R.string.loading);
	}

	@Override
	public void onPostResult(EvaluateListResult response) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (response != null) {
			// The adapter receives the type as well, and a null response leaves the list empty.
			EvaluateListAdapter adapter = new EvaluateListAdapter(response,
					this, type);
			listView.setAdapter(adapter);
			// The adapter also acts as the list's item click listener.
			listView.setOnItemClickListener(adapter);
		}
	}

	@Override
	public void showMsg(String msg) {
		toast(msg);
	}
}
