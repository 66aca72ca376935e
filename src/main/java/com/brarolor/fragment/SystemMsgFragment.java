/*
 * Shows system notifications from "UserCenter/systemNotification" in a paged, pull-to-refresh list
 * and opens SystemDetailActivity for a tapped row. The fragment is its own request listener:
 * loadData posts the page with this as the callback. onResponse and onErrorResponse both first
 * close the spinner chosen by page. Page 1 builds a new adapter, and later pages add to the shared
 * mList.
 */
package com.brarolor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.SystemMessageAdapter;
import com.brarolor.bean.SystemMsgResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.ui.R;
import com.brarolor.ui.SystemDetailActivity;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.List;

public class SystemMsgFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, ReqListenner<String>, AdapterView.OnItemClickListener {
	@ViewInjection(id = R.id.refresh_view)
	private PullToRefreshListView rehfreshView;
	private ListView mListView;
	private int page = 1;

	@Override
	public int getViewId() {
		return R.layout.refresh_list_layout;
	}

	@Override
	public void initWidget(View view) {
		findView(view);
		mListView = rehfreshView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		rehfreshView.setOnRefreshListener(this);
		rehfreshView.setPullLoadEnabled(true);
		rehfreshView.doPullRefreshing(true, 300);
	}

	private static final String URL = "UserCenter/systemNotification";
	private SystemMessageAdapter adapter;
	private List<SystemMsgResult.SystemMsg> mList;

	private void loadData() {
		// Every page's reply arrives in onResponse, which does not check the tag.
		VolleyReq.post(URL, ParamsProvider.getMyMessageParams(page), this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		loadData();
	}

	@Override
	public void onResponse(String tag, String response) {
		// Closes the spinner before parsing, while page still matches the request.
		dimissLoaingView();
		SystemMsgResult result = JsonParser.getEntity(response, SystemMsgResult.class);
		// Page 1 replaces mList and the adapter is built on it, so later addAll calls show up
		// through notifyDataSetChanged.
		if (page == 1) {
			mList = result.getData().getList();
			adapter = new SystemMessageAdapter(mList, getActivity());
			mListView.setAdapter(adapter);
		} else {
			mList.addAll(result.getData().getList());
			adapter.notifyDataSetChanged();
		}
	}

	private void dimissLoaingView() {
		if (page == 1) {
			rehfreshView.onPullDownRefreshComplete();
		} else {
			rehfreshView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		dimissLoaingView();
		toast(error);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row from mList, the list the adapter was built on.
		SystemMsgResult.SystemMsg msg = mList.get(position);
		// Passes the message's name as "title" and its content as "obj" to the detail screen.
		getActivity().startActivity(new Intent(getActivity(), SystemDetailActivity.class)
				 .putExtra("title", msg.getName())
				.putExtra("obj", msg.getContent()));
	}
}
