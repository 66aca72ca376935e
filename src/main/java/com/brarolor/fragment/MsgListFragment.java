/*
 * Shows the user's message dialogues in a paged, pull-to-refresh list. The loading is done by a
 * MyMessagePresenter, which answers through the MyMessageView methods. A pull-down sets page to 1
 * and a pull-up advances it, then both ask the presenter for that page. showMyMessage replaces or
 * extends mList, finishLoad closes the spinner that page points to, and showMsg shows a toast.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.MyMessageAdapter;
import com.brarolor.bean.MyMessage;
import com.brarolor.mvp_presenter.MyMessagePresenter;
import com.brarolor.mvp_view.MyMessageView;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;

import java.util.List;

public class MsgListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,MyMessageView{
	@ViewInjection(id=R.id.refresh_view)

	private PullToRefreshListView refreshView;
	private ListView mListView;
	private int page = 1;

	@Override
	public int getViewId() {
		return R.layout.refresh_list_layout;
	}

	@Override
	public void initWidget(View view) {
	  findView(view);
    mListView = refreshView.getRefreshableView();
    refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(this);
		// The presenter must exist before doPullRefreshing, because the pull-down it starts calls
		// presenter.getMessage.
		presenter = new MyMessagePresenter(this);
		refreshView.doPullRefreshing(true, 300);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		presenter.getMessage(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		presenter.getMessage(page);
	}


	private MyMessagePresenter presenter;

	private MyMessageAdapter adapter;

	@Override
	public void showMyMessage( MyMessage message) {
		// Page 1 builds a new adapter on the returned list. Later pages add to that same list, so
		// notifyDataSetChanged shows the extra rows.
		if(page == 1) {
			mList = message.getData().getDialogueList();
			adapter = new MyMessageAdapter(mList, getActivity());
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(adapter);
		} else {
			mList.addAll(message.getData().getDialogueList());
			adapter.notifyDataSetChanged();
		}
	}

	private List<MyMessage.MyMessageItem> mList;


	@Override
	public void showMsg(Object obj) {
		toast(obj);
	}

	@Override
	public void finishLoad() {
		// page still matches the finished request, so a page of 1 closes the pull-down spinner and
		// any other value closes the pull-up spinner.
		if (page == 1) {
			refreshView.onPullDownRefreshComplete();
		} else {
			refreshView.onPullUpRefreshComplete();
		}
	}
}
