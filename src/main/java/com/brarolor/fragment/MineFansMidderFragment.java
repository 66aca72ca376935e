/*
 * Shows a paged friend list fetched from "UserCenter/myFriend" with type 2, inside a
 * pull-to-refresh list. Pull-down sets pageMidder to 1 and pull-up raises it, and both go through
 * loadData to getFansMidder. The reply callback parses the JSON into FriendData, ends the matching
 * spinner in completeLoaded, and passes the entity to showOrderMidderData. pageMidder is set
 * before each request and read again when the reply is handled. Events "29", "30" and "31" reload
 * page 1 and post "update_mine".
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.FriendMiddleAdapter;
import com.brarolor.bean.FriendData;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

import java.util.List;

public class MineFansMidderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        EventManager.EventListener {
    /**
     * Page of the pending reply: 1 replaces the list, higher values append to it.
     */
    private int pageMidder = 1;
    private List<FriendData.FriendList> mmidderList;
    private FriendMiddleAdapter adapter;
	private ListView midderListView;
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;


    @Override
    public int getViewId() {
        return R.layout.course_collection_list;
    }

    @Override
    public void initWidget(View v ) {
    	// findView(v) runs before courseRefreshView is first read on the next line.
    	findView(v);
    	midderListView = courseRefreshView.getRefreshableView();
    	courseRefreshView.setOnRefreshListener(this);
    	courseRefreshView.setPullLoadEnabled(true);
		// initWidget sends no request itself, so the first page load relies on this refresh call.
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);
    }


    public void getFansMidder(int type,int page) {
        VolleyReqQuest.getFriendType("UserCenter/myFriend", ParamsProvider.getMineFansParams(type,page),
                new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String result) {
                        // Replies with any other tag are ignored, and the spinner is not ended for
                        // them.
                        if (tag.equals("UserCenter/myFriend")) {
                            FriendData friendData = JsonParser.getEntity(result, FriendData.class);
                            // completeLoaded reads pageMidder, so it runs while the counter still
                            // names the page that was requested.
                            completeLoaded();
                            showOrderMidderData(friendData);

                        }

                    }

                    @Override
                    public void onErrorResponse(String tag, Object result) {
                        toast(result);
                        completeLoaded();
                        // completeLoaded runs before the step back, so a failed page 2 ends the
                        // pull-up spinner and only then returns the counter to 1; page 1 is never
                        // lowered.
                        if (pageMidder > 1) {
                            pageMidder--;
                        }
                    }
                });
    }

    public void showOrderMidderData(FriendData friendData) {
        // A null entity, such as an unparsable reply, keeps the current rows and only renotifies
        // an existing adapter.
        if (friendData == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Page 1 installs a new adapter over the fresh list; if that list is null, the previous
        // adapter and its rows stay.
        if(pageMidder == 1){
            mmidderList = friendData.getList();
            if(mmidderList != null){
                adapter = new FriendMiddleAdapter(mmidderList, getActivity());
                midderListView.setAdapter(adapter);
            }
        }else if (mmidderList != null && friendData.getList() != null) {
        	mmidderList.addAll(friendData.getList());
            adapter.notifyDataSetChanged();
        }

    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		pageMidder = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// The page counter is advanced before the request; onErrorResponse steps it back.
		pageMidder += 1;
		loadData();
	}

    private void loadData(){
            getFansMidder(2,pageMidder);
    }

    private void completeLoaded(){

        // Example: after a pull-up from page 1 the counter is 2, so onPullUpRefreshComplete ends
        // the spinner.
        if(pageMidder ==1) {
        	courseRefreshView.onPullDownRefreshComplete();
        }else{
        	courseRefreshView.onPullUpRefreshComplete();
        }

    }
    
    @Override
    public void onEvent(String tag, Object msg) {

        // Resets to page 1 and requests type 2 directly, then posts "update_mine", which
        // MineFragment answers by reloading its profile data.
        if (tag.equals("29") || tag.equals("30") || tag.equals("31")) {
			pageMidder = 1;
			getFansMidder(2, 1);
			EventManager.getDefualt().post("update_mine", null);

        }

    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		EventManager.getDefualt().unRegister(this);
	}
    
}
