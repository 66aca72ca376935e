/*
 * Shows one forum's post list with pull-down refresh, pull-up paging and a two-tab sort order.
 * getInstance packs the forum id and a type number into the arguments, onCreate reads them back,
 * and initWidget wires the views and starts the first refresh. Each refresh sets page and calls
 * getData, which sends id, type, order and page to the presenter. The presenter answers through
 * showData or showMsg. The shared page field decides what is requested, whether a reply replaces
 * or extends the list, and which refresh indicator completeLoaded closes.
 */
package com.brarolor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.ForumMainAdapter;
import com.brarolor.bean.ForumListResult;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.mvp_presenter.ForumListPresenter;
import com.brarolor.mvp_view.ForumListView;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.TabTextView;

import java.util.List;

public class ForumListFragment extends BaseFragment implements ForumListView, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Bundle keys for the values written by getInstance and read back in onCreate.
     */
    private static String TYPE = "type";
    private static String ID = "id";
    @ViewInjection(id = R.id.forum_order_layout, clickable = "")
    private TabTextView tabOrder;
    private final String ORDER_BY_REPLY = "1";
    private final String ORDER_BY_POST = "2";
    private ForumListPresenter presenter;
    private String id;
    @ViewInjection(id = R.id.forum_tab_two_refresh_view)
    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    private ForumMainAdapter adapter;
    private List<ForumTabOneResult.HotPost> mList;
    private int page = 1;
    private int type = 0;

    /**
     * The position becomes the type value sent with every request; for example, position 2 is sent
     * as the string "2".
     */
    public static ForumListFragment getInstance(String id, int position) {
        ForumListFragment f = new ForumListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, position);
        args.putString(ID, id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type argument falls back to 0.
        type = getArguments().getInt(TYPE, 0);
        id = getArguments().getString(ID);
    }

    @Override
    public int getViewId() {
        return R.layout.forum_tab_two_layout;
    }

    @Override
    public void initWidget(View parent) {
        findView(parent);
        tabOrder.setTabListener(tabListener);
        tabOrder.setChildStr(getActivity().getResources().getStringArray(R.array.forum_order));
        mListView = mRefreshView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.color.trans));
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        mRefreshView.setPullLoadEnabled(true);
        mRefreshView.setOnRefreshListener(this);
        presenter = new ForumListPresenter(this);
        // Starts a pull-down refresh in code, so the first page loads through onPullDownToRefresh
        // just as it does when the user pulls.
        mRefreshView.doPullRefreshing(true, 300);

    }

    private void getData() {
        presenter.getForumList(id, type + "", order, page);
    }

    @Override
    public void showData(ForumListResult result) {
        // The indicator is closed before the null check, so a null result still ends the refresh
        // animation.
        completeLoaded();
        if (result != null) {
            // Page 1 replaces the list and builds a new adapter, which also handles row taps.
            // Later pages append to the same list object the adapter holds, so
            // notifyDataSetChanged is enough to show them.
            if (page == 1) {
                mList = result.getList();
                adapter = new ForumMainAdapter(mList, getActivity());
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(adapter);
            } else {
                mList.addAll(result.getList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void completeLoaded() {
        // page tells which gesture started the load: 1 means a pull-down refresh, and anything
        // higher means a pull-up for more.
        if (page == 1) {
            mRefreshView.onPullDownRefreshComplete();
        } else {
            mRefreshView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void showMsg(Object msg) {
        toast(msg);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page; for example, after pages 1 and 2 have loaded, this requests page
        // 3.
        page++;
        getData();
    }

    private TabTextView.TabListener tabListener = new TabTextView.TabListener() {

        @Override
        public void tabSelect(int position, TextView item) {
            // A new sort order starts over from the first page.
            page = 1;
            switch (position) {
                case 0:
                    // Tab 0 sorts by post ("2") and tab 1 by reply ("1"). Any other position sets
                    // no order and starts no reload.
                    order = ORDER_BY_POST;
                    mRefreshView.doPullRefreshing(true, 300);
                    break;
                case 1:
                    order = ORDER_BY_REPLY;
                    mRefreshView.doPullRefreshing(true, 300);
                    break;
            }
        }
    };
    /**
     * Declared after the listener but still set at construction, before initWidget runs the first
     * load, so the first request sorts by post.
     */
    private String order = ORDER_BY_POST;
}
