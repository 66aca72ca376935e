package com.brarolor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.MinePostAdapter;
import com.brarolor.bean.MinePostData;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's replies. Uses the same list layout and the same pull-down/pull-up page handling
 * as the post list.
 */
public class MinePostReplyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>  {
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;

	private ListView leftListView;
	private int pageright = 1;
	private List<MinePostData.list> mleftList;
	private MinePostAdapter leftAdapter;
	private String uidStr="";



	/**
	 * Used by the system when it re-creates the fragment; uidStr then comes from the arguments.
	 */
	public MinePostReplyFragment() {
	}

	/**
	 * uidStr is passed to both the reply request and the adapter. It is kept in the arguments,
	 * which outlive a re-creation.
	 */
	public MinePostReplyFragment(String uidStr) {
		super();
		this.uidStr = uidStr;
		Bundle b = new Bundle();
		b.putString("uid", uidStr);
		setArguments(b);
	}
	@Override
	public int getViewId() {
		return R.layout.course_collection_list;
	}

	@Override
	public void initWidget(View view) {
		findView(view);
		if (getArguments() != null) {
			uidStr = getArguments().getString("uid");
		}
		leftListView = courseRefreshView.getRefreshableView();
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);
		courseRefreshView.doPullRefreshing(true, 300);
	}

	/**
	 * 我的帖子[回复]
	 *
	 */

	private void getPostRight(String uidStr) {
		VolleyReqQuest.getMain("UserCenter/myReplay", ParamsProvider.getMinePostMap(pageright, uidStr),
				new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/myReplay")) {
							MinePostData data = JsonParser.getEntity(response, MinePostData.class);
							// Runs before showLeftData, so the indicator that matches pageright is
							// the one finished.
							completeLoaded();
							showLeftData(data);
						}

					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
						// Ends the pull and gives back the page that did not load.
						completeLoaded();
						if (pageright > 1) {
							pageright--;
						}
					}
				});
	}

	// 我的帖子-回复数据
	public void showLeftData(MinePostData data) {
		// A null parse result leaves the list unchanged.
		if (data != null) {
			// Page 1 replaces the list and builds a new adapter. Later pages append to mleftList
			// and redraw once page 1 has set both.
			if (pageright == 1) {
				mleftList = data.getList();
				if (mleftList != null) {
					leftAdapter = new MinePostAdapter(data.getList(), getActivity(),uidStr);
					leftListView.setAdapter(leftAdapter);
					leftListView.setOnItemClickListener(leftAdapter);
				}
			} else if (mleftList != null && data.getList() != null) {
				mleftList.addAll(data.getList());// 数据更新
				leftAdapter.notifyDataSetChanged();
			}
		}

	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageright = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageright++;
		loadData();
	}

	// 请求网络
	private void loadData() {
		getPostRight(uidStr);
	}

	// 请求完成都会调用
	private void completeLoaded() {
		if (pageright == 1) {
			courseRefreshView.onPullDownRefreshComplete();
		} else {
			courseRefreshView.onPullUpRefreshComplete();
		}
	}



	// 删除的view
	public static LinearLayout deleteLLMidder;
	public static String COMPLETE = "complete";// 中间半完成
	public static String NOTCOMPLETE = "notcomplete";// 左边或者右边全完成
	public static List<String> listDelIdMidder = new ArrayList<String>();


}
