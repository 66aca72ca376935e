/*
 * Shows the user's collected shop items in a two-column pull-to-refresh grid, fetched page by page
 * from "userCenter/myEnshrineCommodity". A pull-down sets page to 1, and the response builds a
 * fresh adapter. A pull-up raises page, and the response appends to mrightList and redraws. Event
 * "13" turns on delete mode, which disables pulling and shows the delete bar, and event "14" turns
 * it off or finishes the activity, with the static isback telling the two cases apart. The delete
 * button gathers checked removable ids, drops them from the grid, sends them to
 * "userCenter/cancelEnshrine", and on success reloads page 1 and posts "update_mine".
 */
package com.brarolor.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshGridView;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.CollectionRightAdapter;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.CollectionRightData;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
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

/**我的收藏——商城
 */
public class MineColShopFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<GridView>,EventManager.EventListener {

	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;
	@ViewInjection(id = R.id.gv_list_shop)
	private PullToRefreshGridView courseRefreshViewGV;
	public CollectionRightAdapter collectionRightAdapter;
	private GridView collectionGV;
	private List<CollectionRightData.DataRight> mrightList;

	/**
	 * Read again when a response or error arrives, so its value at that moment decides both which
	 * pull end is closed and whether the data replaces or appends.
	 */
	private int page = 1;//右侧列表页码
	public static String COMPLETE = "complete";
	public static String NOTCOMPLETE = "notcomplete";
	public LinearLayout deleteLLright;
	private TextView deleteLeftR;
	private TextView deleteRightR;// 全选
	/**
	 * Static, so every instance shares it; it is cleared at the start of each delete click and
	 * then refilled with the ids sent in that request.
	 */
	public static List<String> listDelIdRight = new ArrayList<String>();
	/**
	 * False only while delete mode is on; event "14" uses it to choose between leaving delete mode
	 * and finishing the activity.
	 */
	private static boolean isback = true;

	private List<CollectionRightData.DataRight> datasRight;
	
	
	public List<CollectionRightData.DataRight> getDatasRight() {
		return datasRight;
	}

	public void setDatasRight(List<CollectionRightData.DataRight> datasRight) {
		this.datasRight = datasRight;
	}

	@Override
	public int getViewId() {
		return R.layout.course_collection_list;
	}

	/**
	 * The list view from the shared layout is hidden and only the grid is used; nothing else in
	 * this fragment asks for the first page on open, so the pull refresh started here is what
	 * loads it.
	 */
	@Override
	public void initWidget(View parent) {
		findView(parent);
		//用于删除
		getRightView(parent);
		courseRefreshView.setVisibility(View.GONE);
		collectionGV = courseRefreshViewGV.getRefreshableView();
		collectionGV.setNumColumns(2);// 设置GridView的列数
		collectionGV.setHorizontalSpacing(10);
		collectionGV.setVerticalSpacing(30);
		collectionGV.setGravity(Gravity.CENTER);
		courseRefreshViewGV.setVisibility(View.VISIBLE);
		courseRefreshViewGV.setOnRefreshListener(this);
		courseRefreshViewGV.setPullLoadEnabled(true);// 设置为可以上拉加载
		courseRefreshViewGV.doPullRefreshing(true, 300);
		// Paired with unRegister in onDestroyView; events "13" and "14" reach onEvent only between
		// the two calls.
		EventManager.getDefualt().register(this);

	}

/**
 * 得到右侧视图中删除按钮后全选按钮
 */
private View getRightView(View parent) {
		deleteLLright = (LinearLayout) parent
				.findViewById(R.id.delete_linear);
		deleteLeftR = (TextView) parent.findViewById(R.id.delete);

		deleteLeftR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listDelIdRight.clear();
				final Map<Integer, Boolean> map = collectionRightAdapter.getCheckMap();
				// size is captured before any removal, while getCount shrinks as items go.
				// Example: 3 items with 0 and 1 checked and removable; i=0 removes index 0,
				// leaving 2, then i=1 gives index 1-(3-2)=0, which is the item first at position
				// 1.
				int size = collectionRightAdapter.getCount();
				for (int i = 0; i < size; i++) {
					// i-移除的个数 = 实际索引位置
					int index = i - (size - collectionRightAdapter.getCount());
					if (map.get(i) != null && map.get(i)) {
						//这里是删除操作 添加到listDelIdRight 待删除so必须可点击
						CollectionRightData.DataRight bean = collectionRightAdapter
								.getItem(index);
						if (bean.isCanRemove()) 
						{
							listDelIdRight.add(bean.getId());
							// The check entry is keyed by the loop position i, while the adapter
							// item is removed at the shifted index.
							collectionRightAdapter.getCheckMap().remove(i);
							collectionRightAdapter.remove(index);
						}else {
							map.put(index, false);
						}
					}
				}

				// Sent after the loop with whatever ids were gathered, including when none were.
				DeleteCollection(3, listDelIdRight);
			}
		});
		deleteRightR = (TextView) parent.findViewById(R.id.all_select);
		deleteRightR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's own label holds the toggle state; each click sets every check to
				// the same value and swaps the label.
				if ( deleteRightR.getText().toString().trim().equals("全选")) {
					collectionRightAdapter.configCheckMap(true);
					collectionRightAdapter.notifyDataSetChanged();
					deleteRightR.setText("全不选");
				} else {
					collectionRightAdapter.configCheckMap(false);
					collectionRightAdapter.notifyDataSetChanged();
					deleteRightR.setText("全选");
				}

			}
		});

		return parent;
	}
/**
 * 删除收藏接口 
 */
private void DeleteCollection(final int type, List<String> inshrineId) {
	// The listener checks the tag against the same endpoint string before parsing the reply.
	VolleyReqQuest.getOrderDetail("userCenter/cancelEnshrine", ParamsProvider.getDelCollectionMap(type, inshrineId), new ReqListenner<String>() {
		
		@Override
		public void onResponse(String tag, String response) {
			if (tag.equals("userCenter/cancelEnshrine")) {
				BaseResult data = JsonParser.getEntity(response, BaseResult.class);
				DeleteData(data,type);
			}
		}
		
		@Override
		public void onErrorResponse(String tag, Object error) {
			    toast(error);
		}
	});
}
/**
 * 删除收藏回调 
 */
private void DeleteData(BaseResult data,int type) {
	// Both the success code and this exact info text must match; otherwise nothing changes, and
	// the grid stays in delete mode with the items already removed locally.
	if (data.getStatus() == Config.SUCCESS_CODE && data.getInfo().equals("删除收藏成功")) 
	{
		toast(getResources().getString(R.string.delSuccess));
		// Leaves delete mode the same way event "14" does, so pulling works again before the
		// reload.
		collectionRightAdapter.isDel = false;
		deleteLLright.setVisibility(View.GONE);
		courseRefreshViewGV.setPullLoadEnabled(true);
		courseRefreshViewGV.setPullRefreshEnabled(true);
		isback = true;
		EventManager.getDefualt().post("update_mine", null);//收藏删除后刷新mine页面
		// Reloads from page 1.
		page = 1;
		getCollectionLeft(page);

	}
	
}

/**
 * 获取商城收藏数据
 */
private void getCollectionLeft(final int page){
	    
		// The page argument only builds the request; the error handler adjusts the field, not this
		// parameter.
		VolleyReq.get("userCenter/myEnshrineCommodity", ParamsProvider.getCollectionMap(page), new ReqListenner<String>() {
			
			@Override
			public void onResponse(String tag, String response) {
				 if (tag.equals("userCenter/myEnshrineCommodity")) {
					   CollectionRightData data = JsonParser.getEntity(response, CollectionRightData.class);
					   // Called before showing the data, because completeLoaded and
					   // showCollectionLeftData both read the field page.
					   completeLoaded();
					   showCollectionLeftData(data);
				}
			}
			
			@Override
			public void onErrorResponse(String tag, Object error) {
				toast(error);
				// Ends the pull and gives back the page that did not load.
				completeLoaded();
				// Undoes the pull-up increment so the next pull-up asks for the same page again;
				// page 1 is never lowered.
				if (MineColShopFragment.this.page > 1) {
					MineColShopFragment.this.page--;
				}
			}
		});
		
		
		
	}

public void showCollectionLeftData(CollectionRightData data){
	// A null reply is ignored; on page 1 a null list keeps the old adapter in place.
	if (data!=null) {
		if (page==1) 
		{
			mrightList = data.getData();
			if (mrightList!=null) 
			{
				setDatasRight(data.getData());
				collectionRightAdapter=new CollectionRightAdapter(data.getData(),getActivity());
				collectionGV.setAdapter(collectionRightAdapter);
				collectionGV.setOnItemClickListener(collectionRightAdapter);
			}
		}else if (mrightList != null && data.getData() != null) {
			 mrightList.addAll(data.getData());
			 collectionRightAdapter.notifyDataSetChanged();
		}
	}

}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		page++;
		loadData();
	}

	private void loadData() {
		getCollectionLeft(page);
	}

	private void completeLoaded() {
			if (page == 1) {
				courseRefreshViewGV.onPullDownRefreshComplete();
			} else {
				courseRefreshViewGV.onPullUpRefreshComplete();
			}	
		
	}
	@Override
	public void onEvent(String tag, Object data) {
		if (tag.equals("13")) {
			// With no adapter or an empty grid, delete mode is not entered.
			int count = collectionRightAdapter == null ? 0 : collectionRightAdapter.getCount();
			if (count != 0) {
				isback = false;
				collectionRightAdapter.isDel = true;
				collectionRightAdapter.notifyDataSetChanged();
				courseRefreshViewGV.setPullLoadEnabled(false);
				courseRefreshViewGV.setPullRefreshEnabled(false);
				deleteLLright.setVisibility(View.VISIBLE);
			}

		}
		if (tag.equals("14")) {
			if (collectionRightAdapter != null && !isback) {
				isback = true;
				collectionRightAdapter.isDel = false;
				courseRefreshViewGV.setPullLoadEnabled(true);
				courseRefreshViewGV.setPullRefreshEnabled(true);
				deleteLLright.setVisibility(View.GONE);
			} else {
				isback = true;
				getActivity().finish();
			}

		}
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventManager.getDefualt().unRegister(this);
	}
	
	
	
}
