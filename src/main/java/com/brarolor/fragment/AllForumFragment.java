/*
 * Shows a grid of forums loaded through AllForumPresenter and handles taps on them. newInstance
 * stores a select flag in the arguments and onCreate reads it back. initWidget binds the grid,
 * sets its margins and spacing, registers the tap listener and asks the presenter for data. The
 * view callbacks showWaitDialog, showMsg and showData drive the screen, and showData closes the
 * wait dialog and fills the grid from the result's list. A tap either returns the chosen forum to
 * the calling activity or opens that forum's list, depending on the flag.
 */
package com.brarolor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;

import com.brarolor.adapter.AllForumAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.AllForumResult;
import com.brarolor.bean.ForumTabOneResult.Weibar;
import com.brarolor.common.Config;
import com.brarolor.mvp_presenter.AllForumPresenter;
import com.brarolor.mvp_view.AllForumView;
import com.brarolor.ui.ForumListActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewInjection;

import java.util.List;

/**
 * 全部论坛
 * 
 */
public class AllForumFragment extends BaseFragment implements AllForumView,
		OnItemClickListener {

	@ViewInjection(id = R.id.grid_view)
	private GridView gridview;
	/**
	 * True when the fragment was opened to pick a forum; it stays false when no arguments were
	 * given.
	 */
	private boolean isSelect = false;
	private AllForumPresenter presenter;
	/**
	 * Forums from the last non-null result, the same list the adapter shows, so onItemClick can
	 * index it by position.
	 */
	private List<Weibar> mList;

	/**
	 * @param type
	 *            是否是选择论坛 true选择论坛一加回调
	 * @return
	 */
	public static AllForumFragment newInstance(boolean type) {
		AllForumFragment f = new AllForumFragment();
		Bundle b = new Bundle();
		b.putBoolean(Config.TYPE, type);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			isSelect = getArguments().getBoolean(Config.TYPE);
		}
	}

	@Override
	public int getViewId() {
		return R.layout.three_grid_view;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		int padding = getResources().getDimensionPixelOffset(
				R.dimen.distance_10);
		// The cast requires a LinearLayout parent. Margins are one distance_10 at the sides and
		// twice that at the top, e.g. 10 px gives 10 px left and right and 20 px on top.
		LayoutParams param = (LayoutParams) gridview.getLayoutParams();
		param.topMargin = padding * 2;
		param.leftMargin = padding;
		param.rightMargin = padding;
		gridview.setLayoutParams(param);

		gridview.setVerticalSpacing(padding);
		gridview.setHorizontalSpacing(padding);

		gridview.setOnItemClickListener(this);
		presenter = new AllForumPresenter(this);
		// The fetch runs after findView, so the grid field is bound before showData sets its
		// adapter.
		presenter.getData();

	}

	private AlertDialog dialog = null;

	@Override
	public void showMsg(Object msg) {
		toast(msg);
	}

	@Override
	public void showWaitDialog() {
		// Kept so that dimiss can close it once data arrives.
		dialog = DialogFactory.showWaitDailog(getActivity(), R.string.loading);
	}

	private void dimiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void showData(AllForumResult result) {
		// Closes the wait dialog even for a null result; in that case the grid and mList keep what
		// they had.
		dimiss();
		if (result != null) {
			mList = result.getList();
			AllForumAdapter adapter = new AllForumAdapter(mList, getActivity());
			gridview.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Weibar weibar = mList.get(position);
		// Select mode returns the forum under Config.OBJECT with RESULT_OK and finishes the host
		// through AppManager. Otherwise it opens ForumListActivity with the forum's name as title
		// and its id.
		if (isSelect) {
			getActivity().setResult(Activity.RESULT_OK,
					new Intent().putExtra(Config.OBJECT, weibar));
			AppManager.getAppManager().finishActivity(getActivity());
		} else {
			getActivity().startActivity(
					new Intent(getActivity(), ForumListActivity.class)
							.putExtra(Config.TITLE, weibar.getWeiba_name())
							.putExtra(Config.ID, weibar.getWeiba_id()));
		}

	}

}
