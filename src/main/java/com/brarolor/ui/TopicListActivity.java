/*
 * Shows a topic's replies as a paged pull-to-refresh list and lets the user reply, praise and
 * post. Pull-down and pull-up set page and ask TopicDetailPresenter for that page. The presenter
 * answers through showData, showMsg, onLoadingData and onFinish, and these read page to decide
 * which refresh to end. Replies go from ReplyHelper's dialog to presenter.postComment. When a
 * finished request has the replyComment tag, a DO_REFRESH event is posted, and this activity,
 * registered with EventManager, reloads from page 1.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.TopicDetailAdapter;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.bean.TopicDetailResult;
import com.brarolor.common.EventManager;
import com.brarolor.common.ListRelpyListener;
import com.brarolor.mvp_presenter.TopicDetailPresenter;
import com.brarolor.mvp_view.TopicDetailView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.ReplyHelper;
import com.brarolor.utils.ViewInjection;
import com.brarolor.utils.VoicePlayer;
import com.brarolor.widget.TopicListTopView;

import java.util.List;

public class TopicListActivity extends Title2Activity implements
        TopicDetailView, ListRelpyListener, ReplyHelper.ReplyListener,
        PullToRefreshBase.OnRefreshListener<ListView>, EventManager.EventListener {
    @ViewInjection(id = R.id.topic_detail_refresh_view)
    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    private TopicListTopView headView;
    private TopicDetailPresenter presenter;
    private TopicDetailAdapter adapter;
    private ReplyHelper replyHelper;
    /**
     * Topic id from the "id" extra, sent with every page request.
     */
    private String id;
    private List<TopicDetailResult.TopicReplyInfo> mList;
    private ForumTabOneResult.Topic topic;
    /**
     * Page currently being loaded or shown, starting at 1. showData, showMsg and loadComplete
     * branch on it.
     */
    private int page = 1;
    private AlertDialog dialog = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before getCustomTitle and addContentView, which need the title view and the
        // frame it sets up.
        super.initView(savedInstanceState);
        EventManager.getDefualt().register(this);
        // mRefreshView is used only after this call, which passes the inflated layout to
        // ViewAPT.init.
        addContentView(R.layout.activity_topic_detail);
        replyHelper = ReplyHelper.init(this, null);
        replyHelper.setReplyListener(this);
        headView = new TopicListTopView(this);
        id = getIntent().getStringExtra("id");
        topic = new ForumTabOneResult.Topic();
        topic.setTopic_id(id);
        // The topic name is the title with every '#' removed, e.g. "#Travel#" becomes "Travel". It
        // is passed on when jumping to the write screen.
        topic.setTopic_name(getCustomTitle().replaceAll("#",""));
        presenter = new TopicDetailPresenter(this);
        mListView = mRefreshView.getRefreshableView();
        mRefreshView.setPullLoadEnabled(true);
        mRefreshView.setOnRefreshListener(this);
        // The first page is loaded by starting a pull-down refresh instead of calling the
        // presenter directly.
        mRefreshView.doPullRefreshing(true, 300);

    }

    @Override
    public void showData(TopicDetailResult result) {
        if (result != null) {
            if (page == 1 || mList == null) {
                headView.setData(result.getTopicInfo());
                // Any header is removed before the header is added again, so a repeated page-1
                // load does not stack two copies.
                if (mListView.getHeaderViewsCount() > 0) {
                    mListView.removeHeaderView(headView.getHeadView());
                }
                mListView.addHeaderView(headView.getHeadView());
                mList = result.getReplyList();
                adapter = new TopicDetailAdapter(mList, this);
                adapter.setListener(this);
                mListView.setAdapter(adapter);
            } else {
                // mList is the same list the adapter holds, so appending and notifying is enough.
                // Until a first list has arrived the branch above starts it instead.
                mList.addAll(result.getReplyList());
                adapter.notifyDataSetChanged();
            }
        } else if (page > 1) {
            // The page did not load, so the next pull-up asks for it again.
            page--;
        }
    }

    @Override
    public void showMsg(Object msg) {
        // Ends the refresh that matches the page being loaded, closes the reply dialog and shows
        // the message.
        if (page == 1) {
            mRefreshView.onPullDownRefreshComplete();
        } else {
            mRefreshView.onPullUpRefreshComplete();
        }
        replyHelper.dismiss();
        toast(msg);
    }

    @Override
    public void jumptoWrite(View view) {
        IntentHelper.jumpToWrite(this, WriteTopicActivity.class, R.string.post_topic,
                topic);
    }

    @Override
    public void onLoadingData(Object msg) {
        // Kept so onFinish can close the waiting dialog.
        dialog = DialogFactory.showWaitDailog(this, msg);

    }

    @Override
    public void onFinish(String tag) {
        replyHelper.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
        loadComplete();
        // Only a finished reply triggers DO_REFRESH. This activity receives it in onEvent and
        // reloads the first page.
        if (tag.equals("bbs/replyComment")) {
            EventManager.getDefualt().post("DO_REFRESH", null);
        }

    }

    private void loadComplete() {
        if (page == 1) {
            mRefreshView.onPullDownRefreshComplete();
        } else {
            mRefreshView.onPullUpRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so ReplyHelper receives the data returned to this activity.
        replyHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReply(String name, String toWho) {
        // The reply target is stored before the dialog opens; name only fills the dialog's prompt.
        replyHelper.setToWho(toWho);
        replyHelper.showCommentDialog(getString(R.string.reply_to_,name));
    }

    @Override
    public void sendReplyContent(String where, String toWho, String content, String image, String voice) {
        presenter.postComment(toWho, content, image, voice);
    }

    @Override
    public void onPraise(String tag) {// 点赞
        presenter.praise(tag);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        presenter.getTopicDetail(id, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before the request so showData and loadComplete see the page being
        // loaded; showData gives it back if the load fails.
        page++;
        presenter.getTopicDetail(id, page);
    }

    @Override
    public void back(View view) {
        // Title2Activity.onBackPressed also calls back, so the presenter is detached and voice
        // playback is released on both the back button and the back control.
        super.back(view);
        presenter.detachView();
        VoicePlayer.getInstance().onDestroy();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventManager.getDefualt().unRegister(this);
        super.onDestroy();
    }


    @Override
    public void onEvent(String event, Object obj) {
        if (event.equals("DO_REFRESH")) {
            // Resets to page 1 before refreshing so the result replaces the list and header.
            page = 1;
            mRefreshView.doPullRefreshing(true, 300);
        }
    }
}
