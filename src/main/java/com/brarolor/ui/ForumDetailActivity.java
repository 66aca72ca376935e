/*
 * Shows one forum thread with its replies in a pull-to-refresh list, and lets the user praise,
 * favorite, share and reply. Pull-down and pull-up gestures call
 * ForumDetailPresenter.getForumDetail with the shared page counter. The presenter answers through
 * showData or showMsg, which use that counter to either rebuild the list with a fresh header and
 * adapter or append to it. Praise, favorite and comment actions go to the presenter, and the tag
 * it passes to onSuccess decides which bottom count is bumped. ReplyHelper owns the comment dialog
 * and calls back into sendReplyContent, while the wait dialog opened by onPreExecute is closed by
 * onSuccess and onFailure.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.ForumDetailAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.CollectionMidderData;
import com.brarolor.bean.ForumDetailResult;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.bean.MainData;
import com.brarolor.bean.MinePostData;
import com.brarolor.common.EventManager;
import com.brarolor.common.ListRelpyListener;
import com.brarolor.common.TextHelper;
import com.brarolor.mvp_presenter.ForumDetailPresenter;
import com.brarolor.mvp_view.ForumDetailView;
import com.brarolor.thirdpart.ShareHelper;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ReplyHelper;
import com.brarolor.utils.ViewInjection;
import com.brarolor.utils.VoicePlayer;
import com.brarolor.widget.ForumDetailTopView;

import java.util.List;

public class ForumDetailActivity extends BaseActivity implements ForumDetailView,
        ReplyHelper.ReplyListener,ListRelpyListener, PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewInjection(id = R.id.mRefreshView)
    private PullToRefreshListView mRefreshView;
    private ListView mListView;

    @ViewInjection(id = R.id.detail_back)
    private ImageView backbt;
    @ViewInjection(id = R.id.detail_share)
    private ImageView sharebt;

    @ViewInjection(id = R.id.detail_title)
    private TextView titleTv;

    @ViewInjection(id = R.id.forum_praise)
    private TextView praiseTv;
    @ViewInjection(id = R.id.forum_love)
    private TextView favorTv;
    @ViewInjection(id = R.id.forum_comment)
    private TextView commentTv;

    /**
     * Thread id taken from the "id" extra; every fetch, praise, favorite, reply and share targets
     * it.
     */
    private String thread_id = "";
    private ReplyHelper replyHelper;
    private ForumDetailTopView headView;
    private ForumDetailPresenter presenter;
    /**
     * Page last requested: 1 means the next result replaces the list, and larger values mean it is
     * appended. showData and showMsg also read it to pick which refresh indicator to complete.
     */
    private int page = 1;

    private ForumDetailAdapter adapter;
    /**
     * Reply list shared with the adapter; later pages are added to this same list so
     * notifyDataSetChanged shows them.
     */
    private List<ForumDetailResult.ForumReplyInfo> mList;
    /**
     * Wait dialog from onPreExecute; it stays null until the presenter first opens one, hence the
     * null check in dismiss.
     */
    private AlertDialog dialog = null;
    /** Whether the last praise sent was the thread's own (the forum_praise button) rather than a reply's. */
    private boolean threadPraise;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_detail);
        String title = getIntent().getStringExtra("title");
        TextHelper.setText(titleTv, title);
        setPadding();
        thread_id = getIntent().getStringExtra("id");
        // ReplyHelper is bound to this thread id and must exist before any click or list callback,
        // since onClick, onReply, showMsg and dismiss all use it.
        replyHelper = ReplyHelper.init(this, thread_id);
        replyHelper.setReplyListener(this);

        headView = new ForumDetailTopView(this);

        mListView = mRefreshView.getRefreshableView();
        mRefreshView.setPullLoadEnabled(true);
        mRefreshView.setOnRefreshListener(this);
        presenter = new ForumDetailPresenter(this);
        // Starts the first load as a pull-down refresh, so page 1 arrives through
        // onPullDownToRefresh and showData like any later refresh.
        mRefreshView.doPullRefreshing(true, 300);
    }

    private void setPadding() {
        praiseTv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        favorTv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        commentTv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                back();
                break;
            case R.id.detail_share:
                share();
                break;
            case R.id.forum_praise:
                // The flag tells onSuccess that this praise is the thread's own, so the thread
                // count is bumped; "0" here versus "1" in onPraise is the second argument the
                // presenter receives in each case.
                threadPraise = true;
                presenter.praise(thread_id, "0");
                break;
            case R.id.forum_love:
                presenter.favor(thread_id);
                break;
            case R.id.forum_comment:
                // Clears any reply target left by onReply so this comment goes to the thread
                // itself.
                replyHelper.clearToWho();
                replyHelper.showCommentDialog(null);
                break;
            default:
                break;
        }
    }

    private void share() {
        ShareHelper.sharePostPage(this, titleTv.getText().toString(), thread_id);
    }

    /**
     * Each jumpFrom method opens this screen with the "title" and "id" extras that initView reads,
     * taken from a different post bean.
     */
    public static void jumpFrom(Context context, ForumTabOneResult.HotPost post) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).
                putExtra("title", post.getTitle()).putExtra("id", post.getPost_id()));
    }

    public static void jumpFromPostDetail(Context context, MainData.boutiquePostList post) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).
                putExtra("title", post.getTitle()).putExtra("id", post.getPostId()));

    }

    public static void jumpFromStudentDetail(Context context, MainData.studentPostList post) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).
                putExtra("title", post.getTitle()).putExtra("id", post.getPostId()));
    }

    public static void jumpFromAdapterPostDetail(Context context, MinePostData.list post) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).
                putExtra("title", post.getTitle()).putExtra("id", post.getPost_id()));
    }

    public static void jumpFromMineCOPostDetail(Context context, CollectionMidderData.DataMidder post) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).
                putExtra("title", post.getTitle()).putExtra("id", post.getPost_id()));
    }

    @Override
    public void onPreExecute(Object obj) {
        dialog = DialogFactory.showWaitDailog(this, obj);
    }

    @Override
    public void showData(ForumDetailResult result) {
        if (page == 1) {
            mRefreshView.onPullDownRefreshComplete();
            // Removing the old header before adding it again keeps repeated pull-down refreshes
            // from stacking the same header.
            if (mListView.getHeaderViewsCount() > 0) {
                mListView.removeHeaderView(headView.getHeadView());
            }
            mListView.addHeaderView(headView.getHeadView());
            headView.setData(result.getThreadInfo());
            setBottomData(result.getThreadInfo());

            mList = result.getReplyList();
            // A new adapter over the new list replaces the old one on every first-page load.
            adapter = new ForumDetailAdapter(mList, this);
            adapter.setListener(this);
            mListView.setAdapter(adapter);
        } else {
            mRefreshView.onPullUpRefreshComplete();
            // Appending assumes a first page was already shown, since mList and adapter are only
            // set in the page 1 branch.
            mList.addAll(result.getReplyList());
            adapter.notifyDataSetChanged();
        }
    }

    private void setBottomData(ForumDetailResult.PostInfo postInfo) {
        // These texts are later parsed as integers by changeText when an action succeeds.
        TextHelper.setText(praiseTv, postInfo.getPraise());
        TextHelper.setText(favorTv, postInfo.getFavorite());
        TextHelper.setText(commentTv, postInfo.getReply_count());
    }

    @Override
    public void showMsg(Object msg) {
        // Stops whichever refresh indicator the current page started, so a failed load does not
        // leave it running.
        if (page == 1) {
            mRefreshView.onPullDownRefreshComplete();
        } else {
            mRefreshView.onPullUpRefreshComplete();
        }
        replyHelper.dismiss();
        toast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        replyHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sendReplyContent(String where, String toWho, String content, String imageId, String voiceId) {
        // ReplyHelper callback; the presenter posts the reply, and a "bbs/replyThread" success
        // bumps the comment count and reloads the list.
        presenter.postComment(where, toWho, content, imageId, voiceId);
    }

    @Override
    public void onReply(String name, String toWho) {
        // The target is set before the dialog opens, and the dialog is titled with reply_to_ and
        // the replied user's name.
        replyHelper.setToWho(toWho);
        replyHelper.showCommentDialog(getString(R.string.reply_to_, name));
    }

    @Override
    public void onPraise(String toWho) {
        // Reply praise: clearing the flag keeps onSuccess from bumping the thread's praise count.
        threadPraise = false;
        presenter.praise(toWho, "1");

    }

    /**
     * Same as the other MinePostData overload, plus a "hisuid" extra.
     */
    public static void jumpFromAdapterPostDetail(Context context, MinePostData.list post, String uidStr) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).
                putExtra("title", post.getTitle()).
                putExtra("id", post.getPost_id())
                .putExtra("hisuid", uidStr));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes showData rebuild the header and list instead of appending.
        page = 1;
        presenter.getForumDetail(thread_id, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request. For example, after page 1 is shown, a pull-up asks for
        // page 2 and showData appends it.
        page++;
        presenter.getForumDetail(thread_id, page);
    }

    @Override
    public void onSuccess(String tag) {
        // The thread's praise and favorite bump the shown count locally and disable the button, so
        // each can only be sent once per screen. A reply's praise leaves the thread's count.
        if (tag.equals("bbs/digThread") && threadPraise) {
            changeText(praiseTv);
            praiseTv.setEnabled(false);
        } else if (tag.equals("bbs/favThread")) {
            changeText(favorTv);
            favorTv.setEnabled(false);
            EventManager.getDefualt().post("update_mine",null);
        } else if (tag.equals("bbs/replyThread")) {
            changeText(commentTv);
            // A new reply reloads from page 1 so it appears in the list; when that reload arrives,
            // setBottomData rewrites the bumped count with the fetched one.
            page = 1;
            mRefreshView.doPullRefreshing(true, 300);
        } else if (tag.equals("bbs/threadShow")) {
        }
        // Every tag ends by closing the reply dialog and the wait dialog.
        dismiss();
    }

    private void changeText(TextView tv) {
        String text = tv.getText().toString();
        // Empty text is left as it is; otherwise the text is incremented, so "12" becomes "13".
        if (!TextUtils.isEmpty(text)) {
            int value = Integer.valueOf(text);
            tv.setText(String.valueOf(value + 1));
        }
    }

    @Override
    public void onFailure(String tag) {
        dismiss();
    }

    private void dismiss() {
        replyHelper.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the screen through AppManager, stops voice playback and detaches the presenter from
     * this view.
     */
    public void back() {
        AppManager.getAppManager().finishActivity();
        VoicePlayer.getInstance().onDestroy();
        presenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then the same cleanup as the back button.
        super.onBackPressed();
        back();
    }
}
