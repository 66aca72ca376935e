/*
 * Shows a grid of topics loaded through AllTopicPresenter and handles taps on them, like the forum
 * grid but without extra margins or spacing. newInstance puts the select flag in the arguments and
 * onCreate reads it back. initWidget binds the grid, registers the tap listener and calls
 * getTopic. showData closes the wait dialog and binds the result's list. A tap either returns the
 * topic to the calling activity or opens its topic list.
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

import com.brarolor.adapter.AllTopicAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.AllTopicResult;
import com.brarolor.bean.ForumTabOneResult.Topic;
import com.brarolor.common.Config;
import com.brarolor.mvp_presenter.AllTopicPresenter;
import com.brarolor.mvp_view.AllTopicView;
import com.brarolor.ui.R;
import com.brarolor.ui.TopicListActivity;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewInjection;

import java.util.List;

/**
 * 全部话题
 * 
 */
public class AllTopicFragment extends BaseFragment implements AllTopicView,
		OnItemClickListener {

	@ViewInjection(id = R.id.grid_view)
	private GridView gridview;
	private AllTopicPresenter presenter;
	/**
	 * True when the fragment picks a topic for the caller instead of browsing.
	 */
	private boolean isSelect = false;
	private List<Topic> mList;

	/**
	 * @param type
	 *            是否是选择论坛 true选择论坛一加回调
	 * @return
	 */
	public static AllTopicFragment newInstance(boolean type) {
		AllTopicFragment f = new AllTopicFragment();
		Bundle b = new Bundle();
		b.putBoolean(Config.TYPE, type);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments without a null check, so the fragment has to be created through
		// newInstance.
		isSelect = getArguments().getBoolean(Config.TYPE);
	}

	@Override
	public int getViewId() {
		return R.layout.three_grid_view;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		gridview.setOnItemClickListener(this);
		presenter = new AllTopicPresenter(this);
		presenter.getTopic();

	}

	private AlertDialog dialog = null;

	@Override
	public void showMsg(Object msg) {
		toast(msg);
	}

	@Override
	public void showWaitDialog() {
		dialog = DialogFactory.showWaitDailog(getActivity(), R.string.loading);
	}

	private void dimiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void showData(AllTopicResult result) {
		// Closes the wait dialog first; a null result leaves the grid unchanged.
		dimiss();
		if (result != null) {
			// This list becomes the adapter's data, so the position passed to onItemClick maps
			// straight to the tapped topic.
			mList = result.getList();
			AllTopicAdapter adapter = new AllTopicAdapter(mList, getActivity());
			gridview.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Topic topic = mList.get(position);
		// Select mode returns the topic under Config.OBJECT with RESULT_OK and finishes the host
		// through AppManager. Otherwise it opens TopicListActivity with the topic's name and id.
		if (isSelect) {
			getActivity().setResult(Activity.RESULT_OK,
					new Intent().putExtra(Config.OBJECT, topic));
			AppManager.getAppManager().finishActivity(getActivity());
		} else {
			getActivity().startActivity(
					new Intent(getActivity(), TopicListActivity.class)
							.putExtra(Config.TITLE, topic.getTopic_name())
							.putExtra(Config.ID, topic.getTopic_id()));
		}

	}

}
