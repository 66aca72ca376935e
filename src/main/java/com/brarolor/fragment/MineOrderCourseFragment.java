/*
 * Shows the user's course orders in a paged pull-to-refresh list. Every request goes through
 * getCourse, which passes productType 1, payState and pageleft to getOrderLeft. The reply is
 * parsed into OrderData, completeLoaded ends the spinner for the current page, and
 * showOrderLeftData either installs a new adapter or appends rows. payState and pageleft are the
 * shared state: pulls change only the page, while filter events change both.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Course orders (productType 1) from "UserCenter/MyOrderList". The pull refreshes use the order
 * type of the last filter (3 until one is chosen).
 */
public class MineOrderCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        EventManager.EventListener {
    private int pageleft = 1;
    /**
     * Order type sent with every request; only filter changes it.
     */
    private int payState = 3;
    private List<OrderData.Data> mleftList;
    private OrderAdapter adapter;
    public LinearLayout deleteLLLeft;
    public static List<String> listDelIdLeft = new ArrayList<String>();
	private ListView LeftListView;
	@ViewInjection(id = R.id.course_listview)
	private PullToRefreshListView courseRefreshView;


    @Override
    public int getViewId() {
        return R.layout.course_collection_list;
    }

    @Override
    public void initWidget(View v ) {
    	findView(v);
    	LeftListView = courseRefreshView.getRefreshableView();
    	courseRefreshView.setOnRefreshListener(this);
    	courseRefreshView.setPullLoadEnabled(true);
		// initWidget makes no request itself, so the first page depends on this refresh call.
		courseRefreshView.doPullRefreshing(true, 300);
		EventManager.getDefualt().register(this);
    }


    public void getOrderLeft(int productType,int type,int page) {

        VolleyReqQuest.getOrderType("UserCenter/MyOrderList", ParamsProvider.getOrderParams(productType,type,page),
                new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String result) {
                        // Replies with another tag are ignored and their spinner is left running.
                        if (tag.equals("UserCenter/MyOrderList")) {
                            OrderData orderData = JsonParser.getEntity(result, OrderData.class);
                            // completeLoaded must see the requested page, so it runs before
                            // rendering.
                            completeLoaded();
                            showOrderLeftData(orderData);

                        }

                    }

                    @Override
                    public void onErrorResponse(String tag, Object result) {
                        toast(result);
                        // Ends the spinner, then steps a failed pull-up back so the next one asks
                        // for the same page again.
                        completeLoaded();
                        if (pageleft > 1) {
                            pageleft--;
                        }
                    }
                });
    }

	public void showOrderLeftData(OrderData orderData) {
        // A null entity keeps the current rows and only renotifies an existing adapter.
        if (orderData == null ) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if(pageleft == 1){
            mleftList = orderData.getData();
            if(mleftList != null){
                adapter = new OrderAdapter(mleftList,getActivity());
                // The adapter is also the item click listener, and both are set again on each
                // page-1 load; a null list keeps the old adapter.
                LeftListView.setAdapter(adapter);
                LeftListView.setOnItemClickListener(adapter);
            }
        }else if (mleftList != null && orderData.getData() != null) {
        	mleftList.addAll(orderData.getData());
            adapter.notifyDataSetChanged();
        }

    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		pageleft = 1;
		getCourse();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// The page counter is advanced before the request; onErrorResponse steps it back.
		pageleft += 1;
		getCourse();
	}

    private void getCourse(){
            getOrderLeft(1,payState,pageleft);
    }

    private void completeLoaded(){

        // Example: a pull-up from page 1 sets pageleft to 2, so onPullUpRefreshComplete ends that
        // spinner.
        if(pageleft ==1) {
        	courseRefreshView.onPullDownRefreshComplete();
        }else{
        	courseRefreshView.onPullUpRefreshComplete();
        }

    }
    
    @Override
    public void onEvent(String tag, Object msg) {

        // Each event tag reloads page 1 of one order type: "21" and "27" load type 3, "23" loads
        // type 0, and "25" loads type 1. The pulls that follow keep that type.
        if (tag.equals("21") || tag.equals("27")) {
			filter(3);
        }

        if (tag.equals("23")) {
            filter(0);
        }


        if (tag.equals("25")) {
            filter(1);
        }


    }

    /**
     * Example: tag "23" sets payState 0 and loads page 1 of type 0; a later pull-up then asks for
     * page 2 of type 0.
     */
    private void filter(int type) {
        payState = type;
        pageleft = 1;
        getCourse();
    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the register call in initWidget.
		EventManager.getDefualt().unRegister(this);
	}
    
}
