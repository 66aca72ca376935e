/*
 * Shows the user's orders in a paged, pull-to-refresh list. The orders come from
 * "UserCenter/MyOrderList", with a fixed type of 2 and a status filter. initWidget starts a
 * pull-down, which sets the page to 1, and each pull-up advances the page so its rows are
 * appended. Both paths go through loadData and getOrderLeft, whose callback ends the spinner and
 * passes the parsed OrderData to showOrderRightData. Events from EventManager replace payState and
 * reload from page 1. The fragment registers for events in initWidget and unregisters in
 * onDestroyView.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.OrderAdapter;
import com.brarolor.bean.OrderData;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.List;

public class MineOrderShopFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, EventManager.EventListener {
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;

	private ListView RightListView;
	/**
	 * Page of the current request. 1 means the list is replaced, and any higher value means rows
	 * are appended.
	 */
	private int pageRight = 1;
	/**
	 * Status sent with every request. It starts at 3 and changes only through filter.
	 */
	private int payState = 3;
	/**
	 * The adapter is built on this same list, so rows added to it show up after
	 * notifyDataSetChanged.
	 */
	private List<OrderData.Data> mrightList;
	private OrderAdapter adapter;

	@Override
	public int getViewId() {
		return R.layout.course_collection_list;
	}

	@Override
	public void initWidget(View view) {
		findView(view);
		RightListView = courseRefreshView.getRefreshableView();
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);
		// Starts a pull-down with the value 300, which runs onPullDownToRefresh and loads page 1.
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);

	}

	/**
	 * 我的订单请求[商城课程]
	 *
	 */
	private void getOrderLeft(int pro_type,int statue ,final int pageRight) {
		// The pageRight parameter shadows the field, so the error path names the field through
		// MineOrderShopFragment.this.
		VolleyReqQuest.getOrderType("UserCenter/MyOrderList",
				ParamsProvider.getOrderParams(pro_type, statue, pageRight),new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/MyOrderList")) {
							OrderData data = JsonParser.getEntity(response, OrderData.class);
							// Runs before showOrderRightData while pageRight still matches this
							// request, so the right spinner is closed.
							completeLoaded();
							showOrderRightData(data);
						}
					}
					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
						// Ends the spinner, then steps a failed pull-up back so the next one asks
						// for the same page again.
						completeLoaded();
						if (MineOrderShopFragment.this.pageRight > 1) {
							MineOrderShopFragment.this.pageRight--;
						}
					}
		});
	}

	// 我的订单-商城列表数据
	public void showOrderRightData(OrderData data) {
		// A null parse result only redraws the current rows. pageRight keeps its value, so a later
		// pull-up moves on to the next page.
		if (data == null) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			return;
		}
		// If page 1 comes back with no data list, mrightList becomes null while the old adapter
		// stays attached, and later pages are dropped until a page 1 returns rows.
		if (pageRight == 1) {// 第一页数据
			mrightList = data.getData();
			if (mrightList != null) {
				// 设置适配器
				adapter = new OrderAdapter(mrightList, getActivity());
				RightListView.setAdapter(adapter);
				RightListView.setOnItemClickListener(adapter);
			}

		} else if (mrightList != null && data.getData() != null) {
			// Example: page 1 gives 10 rows and page 2 gives 10 more, so mrightList then holds 20.
			mrightList.addAll(data.getData());// 数据更新
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageRight = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Has no upper limit. A failed request steps it back in onErrorResponse.
		pageRight++;
		loadData();
	}

	// 请求网络
	private void loadData() {
		getOrderLeft(2, payState, pageRight);
	}

	// 请求完成都会调用
	private void completeLoaded() {
		if (pageRight == 1) {
			courseRefreshView.onPullDownRefreshComplete();
		} else {
			courseRefreshView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onEvent(String event, Object obj) {
		// Each event reloads from page 1 with a fixed statue argument: 3 for "20" and "28", 0 for
		// "24", 1 for "26". The pulls that follow keep it.
		if (event.equals("20") || event.equals("28")) {
			filter(3);
		}
		if (event.equals("24")) {
			filter(0);
		}
		if (event.equals("26")) {
			filter(1);
		}
	}

	private void filter(int statue) {
		payState = statue;
		pageRight = 1;
		loadData();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in initWidget, so events stop reaching this fragment once
		// its view is gone.
		EventManager.getDefualt().unRegister(this);
	}

 }
