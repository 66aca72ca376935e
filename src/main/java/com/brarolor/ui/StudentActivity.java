/*
 * Shows the student list for the id passed in the intent. The presenter is attached to this view
 * and fetches the list. It hands the result back through showList, which fills the grid, or
 * through show, which toasts a message.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarolor.adapter.StudentAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.StudentResult;
import com.brarolor.mvp_presenter.StudentListPresenter;
import com.brarolor.mvp_view.StudentListView;
import com.brarolor.utils.ViewInjection;

import java.util.List;

/**
 * 学员名单
 */
public class StudentActivity extends BaseActivity implements StudentListView {

	@ViewInjection(clickable = "false", id = R.id.title_1)
	private TextView title_tv;
	@ViewInjection(clickable = "false", id = R.id.student_grid)
	private GridView gridView;

	private StudentListPresenter presenter;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_student);
		title_tv.setText(R.string.student_activity_title);
		presenter = new StudentListPresenter();
		// Attaching comes before the fetch so the reply has a view to reach.
		presenter.attachTo(this);
		presenter.getStudentList(getIntent().getStringExtra("id"));
	}

	public void back(View v) {
		AppManager.getAppManager().finishActivity();
	}

	@Override
	public void showList(List<StudentResult.Student> list) {
		// Each call replaces the adapter with one built on the new list.
		gridView.setAdapter(new StudentAdapter(list, this));
	}

	@Override
	public void show(String msg) {
		toast(msg);
	}

}
