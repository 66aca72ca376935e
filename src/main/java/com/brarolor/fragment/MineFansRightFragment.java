/*
 * Shows a paged friend list of type 3 from "UserCenter/myFriend" in a pull-to-refresh list.
 * Pull-down sets pageRight to 1, pull-up raises it, and loadData sends getFansRight(3, pageRight).
 * The reply is parsed into FriendData, completeLoaded ends the spinner that matches pageRight, and
 * showOrderRightData replaces or extends the rows. Events "29", "30" and "31" reload page 1
 * without posting any event.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.FriendRightAdapter;
import com.brarolor.bean.FriendData;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.List;

public class MineFansRightFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        EventManager.EventListener {
    private int pageRight = 1;
    private List<FriendData.FriendList> mrightList;
    private FriendRightAdapter adapter;
	private ListView RightListView;
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;


    @Override
    public int getViewId() {
        return R.layout.course_collection_list;
    }

    @Override
    public void initWidget(View v ) {
    	findView(v);
    	RightListView = courseRefreshView.getRefreshableView();
    	courseRefreshView.setOnRefreshListener(this);
    	courseRefreshView.setPullLoadEnabled(true);
		// No request is made in initWidget, so the first page depends on this refresh call.
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);
    }


    public void getFansRight(int type,int page) {
        VolleyReqQuest.getFriendType("UserCenter/myFriend", ParamsProvider.getMineFansParams(type,page),
                new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String result) {
                        // Only replies tagged with the request path are handled; others leave the
                        // spinner running.
                        if (tag.equals("UserCenter/myFriend")) {
                            FriendData friendData = JsonParser.getEntity(result, FriendData.class);
                            // The spinner is chosen from pageRight, so it is ended before
                            // rendering while the counter is unchanged.
                            completeLoaded();
                            showOrderRightData(friendData);

                        }

                    }

                    @Override
                    public void onErrorResponse(String tag, Object result) {
                        toast(result);
                        completeLoaded();
                        // Runs after completeLoaded: a failed page 3 closes the pull-up spinner,
                        // then pageRight drops to 2 so the next pull-up asks for 3 again.
                        if (pageRight > 1) {
                            pageRight--;
                        }
                    }
                });
    }

    public void showOrderRightData(FriendData friendData) {
        // With no entity, the rows stay and an existing adapter is only renotified.
        if (friendData == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Page 1 builds a new adapter; a null list leaves the old adapter in place.
        if(pageRight == 1){
            mrightList = friendData.getList();
            if(mrightList != null){
                adapter = new FriendRightAdapter(mrightList,getActivity());
                RightListView.setAdapter(adapter);
            }
        }else if (mrightList != null && friendData.getList() != null) {
        	mrightList.addAll(friendData.getList());
            adapter.notifyDataSetChanged();
        }

    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		pageRight = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// The page counter is advanced before the request; onErrorResponse steps it back.
		pageRight += 1;
		loadData();
	}

    private void loadData(){
        getFansRight(3,pageRight);
    }

    private void completeLoaded(){

        // Counter 1 ends the pull-down spinner; any higher value ends the pull-up spinner.
        if(pageRight ==1) {
        	courseRefreshView.onPullDownRefreshComplete();
        }else{
        	courseRefreshView.onPullUpRefreshComplete();
        }

    }
    
    @Override
    public void onEvent(String tag, Object msg) {

        // Reloads page 1 of type 3 without going through a pull.
        if (tag.equals("29") || tag.equals("30") || tag.equals("31")) {
			pageRight = 1;
			getFansRight(3, 1);

        }

    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the register call in initWidget.
		EventManager.getDefualt().unRegister(this);
	}
    
}
