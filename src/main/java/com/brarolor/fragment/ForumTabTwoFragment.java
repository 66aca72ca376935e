/*
 * Shows posts from all forums in one paged list with a two-tab sort order. initWidget wires the
 * tab bar and the list and starts the first refresh. Pull gestures set page and call getData,
 * which asks the presenter for forum "0" with the current order and page. The presenter replies
 * through showData or showMsg and calls dismiss to close the indicator. The page field decides
 * whether a reply replaces or extends the list and which indicator dismiss closes.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.ForumMainAdapter;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.bean.ForumTabTwoResult;
import com.brarolor.mvp_presenter.ForumAllPresenter;
import com.brarolor.mvp_view.ForumAllView;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.TabTextView;

import java.util.List;

public class ForumTabTwoFragment extends BaseFragment implements ForumAllView, PullToRefreshBase.OnRefreshListener<ListView> {
    private int page = 1;
    /**
     * Forum id sent with every request from this tab.
     */
    private String ALL_FORUM = "0";
    private final String ORDER_BY_REPLY = "1";
    private final String ORDER_BY_POST = "2";
    @ViewInjection(id = R.id.forum_order_layout)
    private TabTextView tabOrder;
    private ForumAllPresenter presenter;
    @ViewInjection(id = R.id.forum_tab_two_refresh_view)
    private PullToRefreshListView mRefrehView;
    private ListView mListView;
    private ForumMainAdapter adapter;
    private List<ForumTabOneResult.HotPost> mList;

    @Override
    public int getViewId() {
        return R.layout.forum_tab_two_layout;
    }

    @Override
    public void initWidget(View parent) {
        findView(parent);
        tabOrder.setTabListener(tabListener);
        tabOrder.setChildStr(this.getResources().getStringArray(R.array.forum_order));
        mListView = mRefrehView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.color.trans));
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        presenter = new ForumAllPresenter(this);
        mRefrehView.setPullLoadEnabled(true);
        mRefrehView.setOnRefreshListener(this);
        // Starts a pull-down refresh in code, so the first page arrives through
        // onPullDownToRefresh.
        mRefrehView.doPullRefreshing(true, 300);

    }

    private void getData() {
        presenter.getAllForumData(ALL_FORUM, order, page);
    }

    @Override
    public void showMsg(Object msg) {
        toast(msg);

    }

    @Override
    public void showData(ForumTabTwoResult result) {
        // Page 1 swaps in the reply's list and a new adapter. Later pages add to the list the
        // adapter already holds and only notify it.
        if (page == 1) {
            mList = result.getList();
            adapter = new ForumMainAdapter(mList, getActivity());
            mListView.setAdapter(adapter);
            // The adapter also handles row taps.
            mListView.setOnItemClickListener(adapter);
        } else {
            mList.addAll(result.getList());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void dismiss() {
        // Page 1 means the load came from a pull-down; higher pages came from a pull-up.
        if (page == 1) {
            mRefrehView.onPullDownRefreshComplete();
        } else {
            mRefrehView.onPullUpRefreshComplete();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, after page 1 has shown, a pull-up requests page 2.
        page++;
        getData();

    }

    private TabTextView.TabListener tabListener = new TabTextView.TabListener() {

        @Override
        public void tabSelect(int position, TextView item) {
            // Tab 0 sorts by post ("2") and tab 1 by reply ("1"), then a pull-down refresh reloads
            // the list in the new order. Other positions do nothing.
            switch (position) {
                case 0:
                    order = ORDER_BY_POST;
                    mRefrehView.doPullRefreshing(true, 300);
                    break;
                case 1:
                    order = ORDER_BY_REPLY;
                    mRefrehView.doPullRefreshing(true, 300);
                    break;
            }
        }
    };
    /**
     * Set at construction, before any tab or refresh callback can read it, so loads sort by post
     * until a tab is chosen.
     */
    private String order = ORDER_BY_POST;
}
