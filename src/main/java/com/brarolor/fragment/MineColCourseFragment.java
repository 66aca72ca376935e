/*
 * Shows the user's collected courses in a paged pull-to-refresh list and lets them delete several
 * at once. A pull sets pageleft and calls getCollectionLeft. Its response ends the pull through
 * completeLoaded and hands the parsed page to showCollectionLeftData, which builds a new adapter
 * on page 1 or appends later pages. EventManager events switch delete mode on and off; while it is
 * on, pulls are disabled and the delete bar is shown. The delete button removes checked, removable
 * rows from the adapter and sends their ids with type 1; a successful reply leaves delete mode,
 * posts "update_mine" and reloads from page 1.
 */
package com.brarolor.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.branonex.pullrefresh.PullToRefreshGridView;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.CollectionLeftAdapter;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.CollectionLeftData;
import com.brarolor.bean.CollectionLeftData.Data;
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

public class MineColCourseFragment extends BaseFragment implements
        OnRefreshListener<ListView>, EventListener {
    @ViewInjection(id = R.id.course_listview)
    private PullToRefreshListView courseRefreshView;
    /**
     * The grid view is bound from the same layout but hidden in initWidget; only the list view is
     * used.
     */
    @ViewInjection(id = R.id.gv_list_shop)
    private PullToRefreshGridView courseRefreshViewGV;
    private ListView LeftListView;
    /**
     * Page of the current request, where 1 means a full reload. Pull-up raises it before the
     * request, and a failed load lowers it again but never below 1.
     */
    private int pageleft = 1;
    public static String COMPLETE = "complete";
    public static String NOTCOMPLETE = "notcomplete";
    private List<Data> mleftList;
    public CollectionLeftAdapter collectionLeftAdapter;
    private List<Data> datasLeft;
    /**
     * Static, so every instance of this fragment shares it; it holds the ids sent in the latest
     * delete request.
     */
    public static List<String> listDelIdLeft = new ArrayList<String>();
    public LinearLayout deleteLLLeft;
    private TextView deleteLeftL;
    private TextView deleteRightL;
    /**
     * Static and shared by all instances. It is false only while delete mode is on, and event "16"
     * reads it to choose between leaving delete mode and finishing the activity.
     */
    private static boolean isback = true;

    @Override
    public int getViewId() {
        return R.layout.course_colist;
    }

    @Override
    public void initWidget(View parentView) {
        findView(parentView);
        getLeftView(parentView);
        courseRefreshViewGV.setVisibility(View.GONE);
        LeftListView = courseRefreshView.getRefreshableView();
        // The listener is set before doPullRefreshing starts the first refresh, so that first load
        // also goes through onPullDownToRefresh.
        courseRefreshView.setOnRefreshListener(this);
        courseRefreshView.setPullLoadEnabled(true);
        courseRefreshView.doPullRefreshing(true, 300);
        EventManager.getDefualt().register(this);
    }

    private View getLeftView(View parentView) {
        deleteLLLeft = (LinearLayout) parentView.findViewById(R.id.delete_linear);
        deleteLeftL = (TextView) parentView.findViewById(R.id.delete);
        deleteLeftL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared first because the same static list is reused for every delete request.
                listDelIdLeft.clear();
                Map<Integer, Boolean> map = collectionLeftAdapter.getCheckMap();
                int count = collectionLeftAdapter.getCount();
                // Example: count 3, with rows 0 and 2 checked and removable. At i 0, the row at
                // position 0 is removed and getCount drops to 2. At i 2, position is 2 - 1 = 1,
                // which is where the former row 2 now sits.
                for (int i = 0; i < count; i++) {
                    // adjust for items already removed in this pass
                    int position = i - (count - collectionLeftAdapter.getCount());
                    // The check map is keyed by the row index from before this pass, so it is read
                    // with i, not position; a missing key counts as unchecked.
                    if (map.get(i) != null && map.get(i) == true) {
                        Data bean = collectionLeftAdapter.getItem(position);
                        // Rows that cannot be removed stay in the list, and their ids are not
                        // sent.
                        if (bean.isCanRemove()) {
                            listDelIdLeft.add(bean.getId());
                            collectionLeftAdapter.getCheckMap().remove(i);
                            collectionLeftAdapter.remove(position);
                        }else{
                            map.put(position, false);
                        }
                    }
                }
                DeleteCollection(1, listDelIdLeft);
            }
        });
        deleteRightL = (TextView) parentView.findViewById(R.id.all_select);
        deleteRightL.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text holds the toggle state. The first text applies
                // configCheckMap(true) and switches the label to the second text; the second text
                // does the reverse.
                if (deleteRightL.getText().toString().trim().equals("全选")) {
                    collectionLeftAdapter.configCheckMap(true);
                    collectionLeftAdapter.notifyDataSetChanged();
                    deleteRightL.setText("全不选");
                } else {
                    collectionLeftAdapter.configCheckMap(false);
                    collectionLeftAdapter.notifyDataSetChanged();
                    deleteRightL.setText("全选");
                }
            }
        });
        return parentView;
    }

    public List<Data> getDatas() {
        return datasLeft;
    }

    public void setDatas(List<Data> datas) {
        this.datasLeft = datas;
    }

    // 删除课程
    private void DeleteCollection(final int type, List<String> inshrineId) {
        VolleyReqQuest.getOrderDetail("userCenter/cancelEnshrine",
                ParamsProvider.getDelCollectionMap(type, inshrineId), new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String result) {
                        // Only replies tagged with this endpoint are handled.
                        if (tag.equals("userCenter/cancelEnshrine")) {
                            BaseResult data = JsonParser.getEntity(result, BaseResult.class);
                            DeleteData(data, type);
                        }
                    }

                    @Override
                    public void onErrorResponse(String tag, Object result) {
                        toast(result);
                    }
                });
    }

    private void DeleteData(BaseResult data, int type) {
        // Success needs both the status code and this exact info text. On any other reply, delete
        // mode stays on and the list is not reloaded.
        if (data.getStatus() == Config.SUCCESS_CODE && data.getInfo().equals("删除收藏成功")) {
            toast(getResources().getString(R.string.delSuccess));
            collectionLeftAdapter.isDel=false;
            deleteLLLeft.setVisibility(View.GONE);
            courseRefreshView.setPullLoadEnabled(true);
            courseRefreshView.setPullRefreshEnabled(true);
            isback = true;
            // Every listener registered with EventManager receives "update_mine" with null params.
            EventManager.getDefualt().post("update_mine", null);
            // After leaving delete mode, this reloads the list from page 1.
            pageleft = 1;
            getCollectionLeft(pageleft);
        }
    }

    // 左边数据
    private void getCollectionLeft(final int page) {
        VolleyReq.get("userCenter/myEnshrineClass", ParamsProvider.getCollectionMap(page),
                new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String result) {
                        if (tag.equals("userCenter/myEnshrineClass")) {
                            CollectionLeftData data = JsonParser.getEntity(result,
                                    CollectionLeftData.class);
                            // completeLoaded reads pageleft at this moment to pick which pull to
                            // end, so it runs before the data is shown.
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
     * A null result only refreshes the current list. Page 1 replaces the data. Later pages append
     * to mleftList when it holds an earlier page.
     */
    public void showCollectionLeftData(CollectionLeftData data) {
        if (data == null) {
            collectionLeftAdapter.notifyDataSetChanged();
        } else if (pageleft == 1) {
            // If the page-1 reply holds no list, the adapter already on screen is left as it was.
            mleftList = null;
            mleftList = data.getData();
            if (mleftList != null) {
                setDatas(data.getData());
                // Each page-1 load builds a new adapter, so check states held by the old one are
                // not carried over.
                collectionLeftAdapter = new CollectionLeftAdapter(mleftList, getActivity());
                LeftListView.setAdapter(collectionLeftAdapter);
                LeftListView.setOnItemClickListener(collectionLeftAdapter);
            }
        } else if (mleftList != null && data.getData() != null) {
            mleftList.addAll(data.getData());
            collectionLeftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1.
        pageleft = 1;
        getCourse();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter is raised before the request; onErrorResponse lowers it again if the page
        // fails.
        pageleft++;
        getCourse();
    }

    private void getCourse() {
        getCollectionLeft(pageleft);
    }

    private void completeLoaded() {
        // Page 1 comes from a pull-down or the first load, so that pull is ended; any later page
        // ends the pull-up.
        if (pageleft == 1) {
            courseRefreshView.onPullDownRefreshComplete();
        } else {
            courseRefreshView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onEvent(String eventName, Object params) {
        // Delete mode is never entered for an empty or unloaded list. Pulls are turned off so the
        // list is not reloaded while rows are being checked.
        if (eventName.equals("11")) {
            int count = collectionLeftAdapter == null ? 0 : collectionLeftAdapter.getCount();
            if (count == 0) {
                return;
            }
            isback = false;
            collectionLeftAdapter.isDel = true;
            collectionLeftAdapter.notifyDataSetChanged();
            courseRefreshView.setPullLoadEnabled(false);
            courseRefreshView.setPullRefreshEnabled(false);
            deleteLLLeft.setVisibility(View.VISIBLE);
        }
        if (eventName.equals("16")) {
    		// In delete mode, the first back event only leaves delete mode. With no adapter, or
    		// outside delete mode, the activity is finished.
    		if(collectionLeftAdapter != null && !isback){
    			isback=true;
    			collectionLeftAdapter.isDel=false;
    			courseRefreshView.setPullLoadEnabled(true);
    			courseRefreshView.setPullRefreshEnabled(true);
    			deleteLLLeft.setVisibility(View.GONE);
    		}else{
    			isback=true;
    			this.getActivity().finish();
    		}
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register call in initWidget, so events stop reaching the fragment once
        // its view is gone.
        EventManager.getDefualt().unRegister(this);
    }
}
