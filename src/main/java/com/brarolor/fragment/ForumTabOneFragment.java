/*
 * Shows the forum home tab: a header view with summary data and a sign-in action, above a paged
 * list of hot posts. initWidget builds the header and the presenter and starts the first refresh.
 * Pull gestures set page and call getForumMain, and the presenter answers with showMainData,
 * signSuccess or showMsg, then onFinish. The page field decides whether a reply replaces or
 * extends the list and which refresh indicator onFinish closes. Taps on list rows open the detail
 * screen for the matching post.
 */
package com.brarolor.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.ForumMainAdapter;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.mvp_presenter.ForumTabPresenter;
import com.brarolor.mvp_view.ForumMainView;
import com.brarolor.ui.ForumDetailActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.ForumTabOneView;

import java.util.List;

public class ForumTabOneFragment extends BaseFragment implements ForumTabOneView.ForumTabOneAction, ForumMainView,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    @ViewInjection(id = R.id.refresh_view)
    private PullToRefreshListView mRefrehView;
    private ForumTabPresenter presenter;
    private ForumTabOneView view;
    private ListView mListView;
    private List<ForumTabOneResult.HotPost> mList;
    private ForumMainAdapter adapter;
    private int page = 1;

    @Override
    public int getViewId() {
        return R.layout.refresh_list_layout;
    }

    @Override
    public void initWidget(View parent) {
        findView(parent);
        mListView = mRefrehView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.color.trans));
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        // One header object lives as long as the fragment; its view is re-added on each page-1
        // load.
        view = new ForumTabOneView(getActivity());
        view.setActionListener(this);
        presenter = new ForumTabPresenter(this);
        mRefrehView.setOnRefreshListener(this);
        mRefrehView.setPullLoadEnabled(true);
        mRefrehView.doPullRefreshing(true, 300);

    }

    @Override
    public void sign() {
        // Sign-in starts from the header's action and is reported back through signSuccess.
        presenter.sign();
    }

    @Override
    public void showMainData(ForumTabOneResult result) {
        if (page == 1) {
            // Removing the old header first keeps exactly one header after each refresh, and
            // onItemClick's position shift depends on that.
            if (mListView.getHeaderViewsCount() > 0) {
                mListView.removeHeaderView(view.getHeadView());
            }
            view.setData(result);
            // The header is added before setAdapter because older Android versions reject
            // addHeaderView once an adapter is set.
            mListView.addHeaderView(view.getHeadView());
            mList = result.getHotThread();
            adapter = new ForumMainAdapter(mList, getActivity());
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
        } else {
            // Appends to the list object the adapter already holds, so a notify is enough.
            mList.addAll(result.getHotThread());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void signSuccess(String day) {
        view.signed(day);
    }

    @Override
    public void showMsg(Object msg) {
        toast(msg);
        // A failed load rolls page back so the next pull-up asks for the same page again. For
        // example, a failed page 3 leaves page at 2, and the next pull-up requests 3 again.
        if (page > 1) {
            page--;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        presenter.getForumMain(page);
    }

    @Override
    public void onFinish() {
        if (page == 1) {
            mRefrehView.onPullDownRefreshComplete();
        } else {
            mRefrehView.onPullUpRefreshComplete();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        presenter.getForumMain(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has one header view, so shift the position by one; a tap on the header opens nothing
        if (position == 0) {
            return;
        }
        ForumTabOneResult.HotPost hotPost = mList.get(position - 1);
        ForumDetailActivity.jumpFrom(getActivity(), hotPost);
    }

}
