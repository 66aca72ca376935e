/*
 * Shows the user's collected posts in a paged pull-to-refresh list with multi-select delete,
 * following the same flow as MineColCourseFragment. A pull sets pageleft and calls
 * getCollectionLeft. Its response ends the pull and hands the page to showCollectionLeftData. The
 * delete bar removes checked, removable rows and sends their ids with type 2. Event "12" enters
 * delete mode, and "15" leaves it or finishes the activity; a successful delete posts
 * "update_mine" and reloads from page 1.
 */
package com.brarolor.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.CollectionMiddleAdapter;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.CollectionMidderData;
import com.brarolor.bean.CollectionMidderData.DataMidder;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
import com.brarolor.common.EventManager.EventListener;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineColPostFragment extends BaseFragment implements
OnRefreshListener<ListView>, EventListener {
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;
	private ListView MidderListView;
	private int pagemidder = 1;
	public static String COMPLETE = "complete";
	public static String NOTCOMPLETE = "notcomplete";
	private List<DataMidder> mmidderList;
	public CollectionMiddleAdapter collectionMiddleAdapter;
	private List<DataMidder> datasMidder;
	private List<DataMidder> datasLeft;
	private List<DataMidder> mleftList;
	/**
	 * Static and shared by every instance; it is refilled on each delete click with the ids sent
	 * to the server.
	 */
	public static List<String> listDelIdMidder = new ArrayList<String>();
	/**
	 * Static, so it refers to the delete bar of the most recent instance whose getMidderView ran.
	 */
	public static LinearLayout deleteLLMidder;
	private TextView deleteLeftM;
	private TextView deleteRightM;
	/**
	 * Static; it is false only while delete mode is on, and event "15" reads it.
	 */
	private static boolean isback = true;

	public List<DataMidder> getDatasMidder() {
		return datasMidder;
	}

	public void setDatasMidder(List<DataMidder> datasMidder) {
		this.datasMidder = datasMidder;
	}

	@Override
	public int getViewId() {
		return R.layout.course_collection_list;
	}

	@Override
	public void initWidget(View parentView) {
		findView(parentView);
		getMidderView(parentView);
		MidderListView = courseRefreshView.getRefreshableView();
		// The listener is set before doPullRefreshing starts the first refresh, so that first load
		// also reaches onPullDownToRefresh.
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);
	}

	private View getMidderView(View parentView) {
		deleteLLMidder = (LinearLayout) parentView.findViewById(R.id.delete_linear);
		deleteLeftM = (TextView) parentView.findViewById(R.id.delete);
		deleteLeftM.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared first because the same static list is reused for every request.
				listDelIdMidder.clear();
				Map<Integer, Boolean> map = collectionMiddleAdapter.getCheckMap();
				int count = collectionMiddleAdapter.getCount();
				// Example: count 4, with rows 1 and 3 checked and removable. At i 1, position is
				// 1; that row is removed, leaving 3. At i 3, position is 3 - 1 = 2, the former row
				// 3.
				for (int i = 0; i < count; i++) {
					// adjust for items already removed in this pass
					int position = i - (count - collectionMiddleAdapter.getCount());
					// The check map is keyed by the index from before this pass, so it is read
					// with i; a missing key counts as unchecked.
					if (map.get(i) != null && map.get(i) == true) {
						DataMidder bean = collectionMiddleAdapter.getItem(position);
						if (bean.isCanRemove()) {
							listDelIdMidder.add(bean.getId());
							collectionMiddleAdapter.getCheckMap().remove(i);
							collectionMiddleAdapter.remove(position);
						}else{
							map.put(position, false);
						}
					}
				}
				// Type 2 is sent to the same cancel endpoint that the course list calls with type
				// 1.
				DeleteCollection(2, listDelIdMidder);
			}
		});
		deleteRightM = (TextView) parentView.findViewById(R.id.all_select);
		deleteRightM.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text is the toggle state: the first text checks every row and the
				// second unchecks them, and each click swaps the label.
				if (deleteRightM.getText().toString().trim().equals("全选")) {
					collectionMiddleAdapter.configCheckMap(true);
					collectionMiddleAdapter.notifyDataSetChanged();
					deleteRightM.setText("全不选");
				} else {
					collectionMiddleAdapter.configCheckMap(false);
					collectionMiddleAdapter.notifyDataSetChanged();
					deleteRightM.setText("全选");
				}
			}
		});
		return parentView;
	}

	public List<DataMidder> getDatas() {
		return datasLeft;
	}

	public void setDatas(List<DataMidder> datas) {
		this.datasLeft = datas;
	}

	private void DeleteCollection(final int type,List<String> inshrineId) {
		VolleyReqQuest.getOrderDetail("userCenter/cancelEnshrine",
				ParamsProvider.getDelCollectionMap(type, inshrineId), new ReqListenner<String>() {

					@Override
					public void onResponse(String tag, String result) {
						if (tag.equals("userCenter/cancelEnshrine")) {
							BaseResult data = JsonParser.getEntity(result,
									BaseResult.class);
							DeleteData(data,type);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object result) {
						toast(result);
					}
				});
	}

	private void DeleteData(BaseResult data,int type) {
		// Only this status code together with this exact info text counts as success; any other
		// reply leaves delete mode on.
		if(data.getStatus()==Config.SUCCESS_CODE&&data.getInfo().equals("删除收藏成功")){
			toast(getResources().getString(R.string.delSuccess));
			collectionMiddleAdapter.isDel=false;
			deleteLLMidder.setVisibility(View.GONE);
			courseRefreshView.setPullLoadEnabled(true);
			courseRefreshView.setPullRefreshEnabled(true);
			isback = true;
			EventManager.getDefualt().post("update_mine", null);
			pageleft = 1;
			// Reloads from page 1 so the list matches the server after the delete.
			getCollectionLeft(pageleft);
		}
	}

	private void getCollectionLeft(final int page) {
		VolleyReq.get("userCenter/myEnshrinePost", ParamsProvider.getCollectionMap(page),
				new ReqListenner<String>() {

					@Override
					public void onResponse(String tag, String result) {
						if (tag.equals("userCenter/myEnshrinePost")) {
							CollectionMidderData data = JsonParser.getEntity(result,
									CollectionMidderData.class);
							// Runs before the data is shown, because it uses the current pageleft
							// to choose which pull to end.
							completeLoaded();
							showCollectionLeftData(data);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object result) {
						toast(result);
						// Ends the pull and gives back the page that did not load.
						completeLoaded();
						if (pageleft > 1) {
							pageleft--;
						}
					}
				});
	}

	/**
	 * A null result is ignored. Page 1 always builds a new adapter, dropping earlier check states.
	 * Later pages append to mmidderList when it holds an earlier page.
	 */
	public void showCollectionLeftData(CollectionMidderData data) {
		if (data != null) {
			if (pageleft == 1) {
				mmidderList = data.getData();
				if (mmidderList != null) {
					setDatasMidder(data.getData());
					collectionMiddleAdapter = new CollectionMiddleAdapter(data.getData(), getActivity());
					MidderListView.setAdapter(collectionMiddleAdapter);
					MidderListView.setOnItemClickListener(collectionMiddleAdapter);
				}
			} else if (mmidderList != null && data.getData() != null) {
				mmidderList.addAll(data.getData());
				collectionMiddleAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Page of the current post request, where 1 means a full reload. Pull-up raises it first, and
	 * a failed load lowers it again but never below 1.
	 */
	private int pageleft=1;
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always starts over from page 1.
		pageleft = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter is raised before the request; onErrorResponse undoes this if the page fails.
		pageleft++;
		loadData();
	}

	private void loadData() {
		getCollectionLeft(pageleft);
	}

	private void completeLoaded() {
		// Page 1 means the pull-down or first load is pending; any other page ends the pull-up.
		if (pageleft == 1) {
			courseRefreshView.onPullDownRefreshComplete();
		} else {
			courseRefreshView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onEvent(String eventName, Object params) {
		// Delete mode is never entered for an empty or unloaded list. Pulls stay off while rows are
		// being checked.
		if (eventName.equals("12")) {
			int count = collectionMiddleAdapter == null ? 0 : collectionMiddleAdapter.getCount();
			if(count==0){
				return;
			}
			isback = false;
			collectionMiddleAdapter.isDel = true;
			courseRefreshView.setPullLoadEnabled(false);
			courseRefreshView.setPullRefreshEnabled(false);
			collectionMiddleAdapter.notifyDataSetChanged();
			deleteLLMidder.setVisibility(View.VISIBLE);
		}
		if (eventName.equals("15")) {
			// The first back event in delete mode only leaves delete mode. With no adapter, or
			// outside delete mode, the activity is finished.
			if(collectionMiddleAdapter != null && !isback){
				isback=true;
				collectionMiddleAdapter.isDel=false;
				courseRefreshView.setPullLoadEnabled(true);
				courseRefreshView.setPullRefreshEnabled(true);
				deleteLLMidder.setVisibility(View.GONE);
			}else{
				isback=true;
				this.getActivity().finish();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This matches the register call in initWidget, so no events arrive after the view is
		// destroyed.
		EventManager.getDefualt().unRegister(this);
	}
}
