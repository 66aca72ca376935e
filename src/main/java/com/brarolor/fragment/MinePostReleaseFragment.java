/*
 * Lists the user's posts from "UserCenter/myThread" page by page, sending uidStr as select_type,
 * and lets the user delete the ones they check. Paging works like the other lists: a pull-down
 * sets pageleft to 1, a pull-up advances it, and showLeftData builds or extends the adapter. Event
 * "21" puts the adapter and the delete bar into delete mode and turns pulling off. The delete
 * button collects checked ids and sends them to "UserCenter/delThread". A successful reply leaves
 * delete mode, posts "update_mine" and reloads page 1. Event "22" leaves delete mode or, when not
 * in it, finishes the activity.
 */
package com.brarolor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.MinePostLeftAdapter;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.MinePostData;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MinePostReleaseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,EventManager.EventListener  {
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;

	private ListView leftListView;
	private int pageleft = 1;
	private List<MinePostData.list> mleftList;
	private MinePostLeftAdapter leftAdapter;
	/**
	 * Empty until the constructor sets it or initWidget reads it from the arguments.
	 */
	private String uidStr="";



	/**
	 * Used by the system when it re-creates the fragment; uidStr then comes from the arguments.
	 */
	public MinePostReleaseFragment() {
	}

	/**
	 * uidStr is passed to the list request as select_type and is also given to the adapter. It is
	 * kept in the arguments, which outlive a re-creation.
	 */
	public MinePostReleaseFragment(String uidStr) {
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
			// If arguments exist without a "uid" key, Bundle.getString returns null and uidStr
			// becomes null.
			uidStr = getArguments().getString("uid");
		}
		// Wires the delete bar's two buttons before the first load starts.
		getLeftView(view);
		leftListView = courseRefreshView.getRefreshableView();
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);
	}

	/**
	 * 我的帖子[已选]
	 *
	 */

	private void getPostLeft(final int pageleft,String select_type) {
		// The pageleft parameter shadows the field, so the error path names the field through
		// MinePostReleaseFragment.this.
		VolleyReqQuest.getMain("UserCenter/myThread", ParamsProvider.getMinePostMap(pageleft,select_type),
				new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/myThread")) {
							MinePostData data = JsonParser.getEntity(response, MinePostData.class);
							// Runs while pageleft still matches this request, so the right spinner
							// is closed before the rows change.
							completeLoaded();
							showLeftData(data);
						}

					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
						// Ends the pull and gives back the page that did not load.
						completeLoaded();
						if (MinePostReleaseFragment.this.pageleft > 1) {
							MinePostReleaseFragment.this.pageleft--;
						}
					}
				});
	}

	// 我的帖子-左侧数据
	public void showLeftData(MinePostData data) {
		if (data != null) {
			// Page 1 builds a new adapter. Later pages append to mleftList, once it holds page 1, and
			// redraw.
			if (pageleft == 1) {
				mleftList = data.getList();
				if (mleftList != null) {
					leftAdapter = new MinePostLeftAdapter(data.getList(), getActivity(),uidStr);
					leftListView.setAdapter(leftAdapter);
					leftListView.setOnItemClickListener(leftAdapter);
				}
			} else if (mleftList != null && data.getList() != null) {
				mleftList.addAll(data.getList());// 左边数据更新
				leftAdapter.notifyDataSetChanged();
			}
		}

	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageleft = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageleft++;
		loadData();
	}

	// 请求网络
	private void loadData() {
			getPostLeft(pageleft,uidStr);
	}

	// 请求完成都会调用
	private void completeLoaded() {
		if (pageleft == 1) {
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
	/**
	 * Holds the ids collected by the latest delete click. It is cleared at the start of each click
	 * and sent whole to DeletePost. Because it is static, every instance shares it.
	 */
	public static List<String> listDelIdLeft = new ArrayList<String>();

	/**
	 * Shown in delete mode. A successful delete or event "22" hides it again.
	 */
	public LinearLayout deleteLLLeft;

	private TextView deleteRightL, deleteLeftL;

	private View getLeftView(View view) {
		deleteLLLeft = (LinearLayout) view.findViewById(R.id.delete_linear);
		deleteLeftL = (TextView) view.findViewById(R.id.delete);
		deleteLeftL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除选中的帖子从leftAdapter的map中
				listDelIdLeft.clear();
				Map<Integer, Boolean> map = leftAdapter.getCheckMap();
				// count is taken once, before any row is removed.
				int count = leftAdapter.getCount();
				for (int i = 0; i < count; i++) {
					// count minus the current getCount is how far the adapter has shrunk in this
					// loop, and position moves i back by that amount. Example, if remove shrinks
					// the count by one: with rows 1 and 3 of 5 checked, i=1 gives position 1, and
					// i=3 then gives position 2, the row first at 3. The check map stays keyed by
					// the original index i.
					int position = i - (count - leftAdapter.getCount());
					if (map.get(i) != null && map.get(i)) {
						MinePostData.list bean = leftAdapter.getItem(position);
						if (bean.isCanRemove()) {
							listDelIdLeft.add(bean.getPost_id());
							leftAdapter.getCheckMap().remove(i);
							leftAdapter.remove(position);
						} else {
							map.put(position, false);
						}
					}
				}
				DeletePost(listDelIdLeft);
			}
		});
		deleteRightL = (TextView) view.findViewById(R.id.all_select);
		deleteRightL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 全选全不选
				if (deleteRightL.getText().toString().trim().equals("全选")) {
					leftAdapter.configCheckMap(true);
					leftAdapter.notifyDataSetChanged();
					deleteRightL.setText("全不选");
				} else {
					leftAdapter.configCheckMap(false);
					leftAdapter.notifyDataSetChanged();
					deleteRightL.setText("全选");
				}
			}
		});

		return view;
	}



	/**
	 * 我的帖子[删除]
	 *
	 */
	private void DeletePost(List<String> inshrineId) {
		// Errors only show a toast, so the rows and delete mode stay as they were.
		VolleyReqQuest.getOrderDetail("UserCenter/delThread",
				ParamsProvider.getPostMap(inshrineId), new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/delThread")) {
							System.out.println("-----response--------"+response);
							BaseResult data = JsonParser.getEntity(response, BaseResult.class);
								DeleteData(data);
						}

					}
					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	// 删除帖子数据
	private void DeleteData(BaseResult data) {
		// Both the status code and the info text "success" must match. Any other reply leaves the
		// list and delete mode unchanged.
		if(data.getStatus()==Config.SUCCESS_CODE&&data.getInfo().equals("success")){
			toast(getResources().getString(R.string.delSuccess));
			leftAdapter.isDel = false;
			deleteLLLeft.setVisibility(View.GONE);
			courseRefreshView.setPullLoadEnabled(true);
			courseRefreshView.setPullRefreshEnabled(true);
			// Resets the shared flag, so a later "22" finishes the activity instead of trying to
			// leave delete mode.
			isback = true;
			// Tells "update_mine" listeners about the deletion, then reloads from page 1.
			EventManager.getDefualt().post("update_mine", null);
			// Setting page 1 first makes showLeftData replace the list and build a new adapter
			// instead of appending.
			pageleft = 1;
			getPostLeft(pageleft,uidStr);
		}
	}


	/**
	 * Static, so every instance of this fragment shares it. It is false only between event "21"
	 * entering delete mode and event "22" or a delete.
	 */
	private static boolean isback = true;
	@Override
	public void onEvent(String event, Object obj) {
		if (event.equals("21")) {
			// Delete mode is not entered while the list is empty or not loaded.
			int count = leftAdapter == null ? 0 : leftAdapter.getCount();
			if (count == 0){
				return ;
			}
				isback = false;
				leftAdapter.isDel = true;
				leftAdapter.notifyDataSetChanged();
				// Pulling is off in delete mode, so a reload cannot rebuild the adapter and drop
				// the check map while rows are selected.
				courseRefreshView.setPullLoadEnabled(false);
				courseRefreshView.setPullRefreshEnabled(false);
				deleteLLLeft.setVisibility(View.VISIBLE);
		}
		if (event.equals("22")) {
			// In delete mode, "22" only leaves delete mode. Otherwise, including when no adapter
			// exists yet, it finishes the activity. isback is static, so another instance's delete
			// mode affects this check.
			if (leftAdapter != null && !isback) {
				isback = true;
				leftAdapter.isDel = false;
				courseRefreshView.setPullLoadEnabled(true);
				courseRefreshView.setPullRefreshEnabled(true);
				deleteLLLeft.setVisibility(View.GONE);
			} else {
				isback = true;
				getActivity().finish();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in initWidget.
		EventManager.getDefualt().unRegister(this);
	}

}
