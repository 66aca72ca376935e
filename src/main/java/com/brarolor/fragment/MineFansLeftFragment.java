/*
 * Lists the user's fans from "UserCenter/myFriend" in a pull-to-refresh list, paging with
 * pageleft. A pull-down sets pageleft to 1 and a pull-up raises it; loadData then requests that
 * page with type 1. A reply for page 1 builds a new adapter, later pages are appended, and a
 * failure closes the pull and lowers pageleft again. Events "29", "30" and "31" from EventManager
 * reload page 1. The fragment registers in initWidget and unregisters in onDestroyView.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.FriendLeftAdapter;
import com.brarolor.bean.FriendData;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;

/**我的粉丝、偶像编辑左
 */
public class MineFansLeftFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>,EventManager.EventListener {

	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;
	private ListView LeftListView;
	private FriendLeftAdapter adapter;
	private List<FriendData.FriendList> mleftList;
	private int pageleft= 1;
	/**
	 * Static, so it is shared by all instances; nothing in this fragment reads or fills it.
	 */
	public static List<String> listDelIdLeft = new ArrayList<String>();

	@Override
	public int getViewId() {
		return R.layout.course_collection_list;
	}

	@Override
	public void initWidget(View parent) {
		findView(parent);
		LeftListView = courseRefreshView.getRefreshableView();
		courseRefreshView.setOnRefreshListener(this);
		courseRefreshView.setPullLoadEnabled(true);// 设置为可以上拉加载
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);

	}
/**
 * 获取粉丝数据
 */
public void getFansLeft(final int type,final int page){
	    
		// The type is passed on to the params; loadData always asks for type 1.
		VolleyReqQuest.getFriendType("UserCenter/myFriend", ParamsProvider.getMineFansParams(type, page), new ReqListenner<String>() {
			
			@Override
			public void onResponse(String tag, String response) {
				 if (tag.equals("UserCenter/myFriend")) {
					   FriendData data = JsonParser.getEntity(response, FriendData.class);
					   // Runs before the data is shown, and reads pageleft to pick which pull end
					   // to close.
					   completeLoaded();
					   showOrderLeftData(data);
				}
			}
			
			@Override
			public void onErrorResponse(String tag, Object error) {
				toast(error);
				completeLoaded();
				// Undoes the pull-up increment so a retry asks for the same page; page 1 is never
				// lowered.
				if (pageleft > 1) {
					pageleft--;
				}
			}
		});
		
		
		
	}

public void showOrderLeftData(FriendData data){
	//刷新完成后的数据处理
	if (data==null) {
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}
	else if (pageleft==1) {
		// Page 1 replaces the whole list and adapter; a null list keeps the old adapter.
		mleftList = data.getList();
		if (mleftList!=null) {
			adapter = new FriendLeftAdapter(mleftList,getActivity());
			LeftListView.setAdapter(adapter);
		}
		
	}else if (mleftList!=null && data.getList()!=null) {
		mleftList.addAll(data.getList());
		adapter.notifyDataSetChanged();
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

	private void loadData() {
		getFansLeft(1,pageleft);
		
	}

	private void completeLoaded() {
			
			if (pageleft == 1) {
				courseRefreshView.onPullDownRefreshComplete();
			} else {
				courseRefreshView.onPullUpRefreshComplete();
			}
		
	}
	@Override
	public void onEvent(String tag, Object data) {
		// Tags "29" to "31" reload the first page of fans, which replaces the list.
		if (tag.equals("29")
				||tag.equals("30")
				||tag.equals("31")) {
			// 刷新粉丝
			pageleft = 1;
			// Because pageleft is set to 1 first, the reply replaces the list and completeLoaded
			// closes the pull-down end.
			getFansLeft(1, 1);
		}
	
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventManager.getDefualt().unRegister(this);
	}
	
	
}
