/*
 * Runs a chat with one conversation, given by the id extra: it loads history pages, sends text or
 * recorded voice, and refreshes on a timer. ChatPresenter returns pages to showChatData, which
 * replaces the list for page 1 and merges older pages, sorted by date. The pull-down first loads
 * page 1 and then asks for older pages, while the handler, sending a message and the scroll
 * listener all reset page to 1. Voice goes from VoiceRecordView's dispatchState to
 * RecordVioceHelper and then to UploadFileTask. Its upload callbacks send the returned voice id as
 * a chat message and delete the local file.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.ChatListAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.ChatMessage;
import com.brarolor.bean.VoiceUploadResult;
import com.brarolor.common.TextHelper;
import com.brarolor.http.UploadFileTask;
import com.brarolor.http.UploadListener;
import com.brarolor.mvp_presenter.ChatPresenter;
import com.brarolor.mvp_view.ChatView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.FileUtils;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.RecordVioceHelper;
import com.brarolor.utils.ViewInjection;
import com.brarolor.utils.VoicePlayer;
import com.brarolor.widget.VoiceRecordView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatActivity extends BaseActivity implements ChatView, PullToRefreshBase.OnPullDownRefreshListener<ListView>,
                                                  VoiceRecordView.RecordListener, UploadListener, AbsListView.OnScrollListener {

    /** 发送文字 */
    private static final String    TXT                   = "1";

    /** 发送语音 */
    private static final String    VOICE                 = "2";

    @ViewInjection(id = R.id.title_1)
    private TextView               title_tv;

    @ViewInjection(id = R.id.chat_refresh_view)
    private PullToRefreshListView  refreshView;

    @ViewInjection(id = R.id.chat_content_edit)
    private EditText               chat_content;

    @ViewInjection(id = R.id.chat_open_voice)
    private ImageView              chat_open_voice;

    @ViewInjection(id = R.id.chat_voice_layout)
    private RelativeLayout         voiceLayout;

    @ViewInjection(id = R.id.chat_sender)
    private TextView               chat_sender;

    // 显示时间
    @ViewInjection(id = R.id.chat_voice_record_time)
    private TextView               chat_voice_record_time;

    // 录音布局
    @ViewInjection(id = R.id.chat_voice_record)
    private VoiceRecordView        recordView;

    // 开始录音
    @ViewInjection(id = R.id.chat_voice_record_start)
    private TextView               chat_voice_record_start;

    // 取消录音
    @ViewInjection(id = R.id.chat_voice_record_restart)
    private TextView               chat_voice_record_restart;

    /**
     * Inner list of refreshView; it also carries this activity's scroll listener.
     */
    private ListView               mListView;

    /** dialog等待框 */
    private AlertDialog            dialog;

    private ChatPresenter          presenter;

    private String                 id;

    private ChatListAdapter        adapter;

    /**
     * Messages in date order, oldest first; null until the first page arrives.
     */
    private List<ChatMessage.ChatMessageItem>  mList;

    /**
     * History page to request next; 1 means the newest messages.
     */
    private int                    page                  = 1;

    /**
     * True until the first pull-down, which then loads page 1 instead of moving to page 2.
     */
    private boolean                isFirst               = true;

    // 录音文件对象
    private RecordVioceHelper      recordHelper;

    /**
     * Overwritten with a timestamped name each time recording starts, so this initial name only
     * matters if the file is deleted before any recording.
     */
    private String                 voiceFileName         = FileUtils.getApkFile("/braroLor/userVoiceFiles/")
                                                                 + "android_record.mp3";

    // 取消录音
    private boolean                isCancelRecord        = false;

    // 是否在录音
    private boolean                isRecord              = false;

    /** 刷新消息 */
    private static final int       REFRESH_CHAT_LIST     = 1;

    /** 刷新时间间隔 */
    private static final long      REFRESH_TIME_INTERVAL = 1000 * 10;

    /** 隔10秒刷新一次数据 */
    @SuppressLint("HandlerLeak")
    private Handler                sHandler              = new Handler() {

                                                             @Override
                                                             public void handleMessage(Message msg) {
                                                                 // Each refresh reloads page 1 and posts the next
                                                                 // one, so the loop keeps going every 10,000 ms until
                                                                 // the message is removed.
                                                                 switch (msg.what) {
                                                                     case REFRESH_CHAT_LIST:
                                                                         // Resetting page means the list is replaced by the
                                                                         // newest page, and the next pull-down fetches page 2
                                                                         // again.
                                                                         page = 1;
                                                                         presenter.getChatHistory(id, page);
                                                                         sHandler
                                                                                 .sendEmptyMessageDelayed(
                                                                                         REFRESH_CHAT_LIST,
                                                                                         REFRESH_TIME_INTERVAL);
                                                                         break;
                                                                 }
                                                             };
                                                         };

    /** 录音文件上传弹窗 */
    private AlertDialog            uploadDialog          = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        // The list must be taken from refreshView before setting its selector, divider and scroll
        // listener.
        mListView = refreshView.getRefreshableView();
        mListView.setSelector(getResources().getDrawable(R.drawable.list_null_bg));
        mListView.setDivider(null);
        mListView.setOnScrollListener(this);
        recordHelper = new RecordVioceHelper();
        recordView.setRecordListener(this);
        recordView.setmIndicationView(chat_voice_record_time);
        getIntentData();
        presenter = new ChatPresenter(this);
        // 屏蔽上啦刷新
        refreshView.setPullLoadEnabled(false);
        refreshView.setPullDownRefreshListener(this);
        // Starts the pull-down, whose callback makes the first history request through
        // onPullDownToRefresh.
        refreshView.doPullRefreshing(isFirst, 300);
        // Starts the timed refresh; later the scroll listener and back stop or restart it.
        sHandler.sendEmptyMessageDelayed(REFRESH_CHAT_LIST, REFRESH_TIME_INTERVAL);
    }

    private void getIntentData() {
        Intent i = getIntent();
        String title = i.getStringExtra("title");
        TextHelper.setText(title_tv, title);
        id = i.getStringExtra("id");
    }

    /** 返回 */
    public void back(View v) {
        AppManager.getAppManager().finishActivity();
        // Stops voice playback and the refresh loop along with leaving the screen.
        VoicePlayer.getInstance().onDestroy();
        this.sHandler.removeMessages(REFRESH_CHAT_LIST);
    }

    /** 点击事件 */
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送文字聊天消息
            case R.id.chat_sender:
                String content = chat_content.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Empty input sends nothing; the field is cleared only after the send
                    // completes, in dimissWaitDialog.
                    presenter.setChatContent(id, TXT, content);
                }
                break;

            // 打开关闭录音
            case R.id.chat_open_voice:
                int visiable = voiceLayout.getVisibility();
                if (visiable == View.GONE) {
                    voiceLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceLayout.setVisibility(View.GONE);
                }
                break;

            // 开始录音、完成录音
            case R.id.chat_voice_record_start:
                // One button toggles: isRecord, set by dispatchState, decides whether it starts or
                // stops.
                if (!isRecord) {
                    recordView.startRecord();
                } else {
                    recordView.stopRecord();
                }
                break;

            // 重新录制 取消本次录音
            case R.id.chat_voice_record_restart:
                // The flag tells dispatchState to skip the upload for this stop and is cleared
                // there.
                isCancelRecord = true;
                recordView.stopRecord();
                // The cancelled recording's file is removed right away.
                deleteVoiceFile();
                break;
        }
    }

    /** 开启等待框 */
    @Override
    public void showWaitDialog() {
        dialog = DialogFactory.showWaitDailog(this, R.string.sending);
    }

    /** 显示数据 */
    @Override
    public void showChatData(ChatMessage messages) {
        // An older page that arrives before any list (the first load failed) starts the list.
        if (page == 1 || mList == null) {
            mList = messages.getData().getChatRecordList();
            Collections.sort(mList, new Comparator<ChatMessage.ChatMessageItem>() {
                @Override
                public int compare(ChatMessage.ChatMessageItem lhs, ChatMessage.ChatMessageItem rhs) {
                    return lhs.getDate().compareTo(rhs.getDate());
                }
            });
            adapter = new ChatListAdapter(mList, ChatActivity.this);
            mListView.setAdapter(adapter);
             // After the ascending sort the last index is the newest message, for example index 19
             // of 20.
             mListView.setSelection(mList.size() -1);
        } else {
            // Later pages are merged and re-sorted, so order comes from the dates and not from
            // arrival order.
            mList.addAll(messages.getData().getChatRecordList());
            Collections.sort(mList, new Comparator<ChatMessage.ChatMessageItem>() {
                @Override
                public int compare(ChatMessage.ChatMessageItem lhs, ChatMessage.ChatMessageItem rhs) {
                    return lhs.getDate().compareTo(rhs.getDate());
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /** 结束刷新 */
    @Override
    public void finishLoadChat() {
        refreshView.onPullDownRefreshComplete();
    }

    /** 消息提示 */
    @Override
    public void showMsg(Object msg) {
        toast(msg);
    }

    /**
     * Called after a send ends, successful or not: it clears the input and reloads page 1 so the
     * list shows the message.
     */
    @Override
    public void dimissWaitDialog(boolean success) {
        if (dialog != null) {
            dialog.dismiss();
        }
        chat_content.setText("");
        page = 1;
        presenter.getChatHistory(id, page);
    }

    /** 下拉刷新 */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The first pull loads page 1 as is; each later pull moves on, for example from 1 to 2, to
        // load older messages.
        if (isFirst) {
            isFirst = false;
            presenter.getChatHistory(id, page);
        } else {
            // 加载下一页
            page++;
            presenter.getChatHistory(id, page);
        }
    }

    /**
     * 状态回调
     * 
     * @param isStart 确定录音
     * @param isRecord 正在录音
     */
    @Override
    public void dispatchState(boolean isStart, boolean isRecord, float progress) {
        // isStart marks the start of recording; a callback with neither isStart nor isRecord means
        // recording stopped.
        this.isRecord = isRecord;
        if (isStart) {
            chat_voice_record_start.setText(R.string.click_to_complete);
            // A timestamped name per recording keeps each upload tied to its own file.
            voiceFileName = FileUtils.getApkFile("/braroLor/userVoiceFiles/") + "android" + System.currentTimeMillis() + ".mp3";
            recordHelper.start(voiceFileName);
        } else {
            if (!isRecord) {
                chat_voice_record_start.setText(R.string.click_to_record);
                recordHelper.stop();
                if (!isCancelRecord) {
                    // Upload goes to "bbs/voiceupload" with the recording length formatted from
                    // progress; the callbacks arrive with this activity as listener.
                    UploadFileTask task = new UploadFileTask("bbs/voiceupload", this);
                    task.addTimeParams(DialogFactory.formatTime(progress));
                    task.execute(voiceFileName);
                } else {
                    // A cancelled stop uploads nothing and clears the flag so the next recording
                    // uploads normally.
                    isCancelRecord = false;
                }
            }
        }
    }

    /** 删除 录音文件 */
    protected void deleteVoiceFile() {
        File file = new File(voiceFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /** 开始上传语音文件 */
    @Override
    public void onPreExecute(String tag) {
        uploadDialog = DialogFactory.showWaitDailog(this, R.string.uploading);
    }

    /** 上传语音文件完成 */
    @Override
    public void onFinishExecute(String tag, String result) {
        // After upload the local file is deleted and the server's voice id is sent as a VOICE
        // message.
        dimissUploadDialog();
        deleteVoiceFile();
        VoiceUploadResult voiceResult = JsonParser.getEntity(result, VoiceUploadResult.class);
        String voiceId = voiceResult.getVoice_id();
        presenter.setChatContent(id, VOICE, voiceId);
    }

    @Override
    public void onError(String tag, String errMsg) {
        // A failed upload shows the error and discards the recording, so nothing is sent.
        dimissUploadDialog();
        toast(errMsg);
        deleteVoiceFile();
    }

    private void dimissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // back repeats the finish through AppManager and also stops playback and the timer.
        back(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without back (finished elsewhere or recreated): the refresh loop ends with the screen.
        sHandler.removeMessages(REFRESH_CHAT_LIST);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The timed refresh runs only while the last item is visible; removing first leaves at
        // most one pending message.
        // Before the first load there is no list yet, which counts as being at the newest message.
        if (mList == null || mListView.getLastVisiblePosition() == mList.size() - 1) {
            // 只保留一个定时刷新
            sHandler.removeMessages(REFRESH_CHAT_LIST);
            sHandler.sendEmptyMessageDelayed(REFRESH_CHAT_LIST, REFRESH_TIME_INTERVAL);
        } else {
            sHandler.removeMessages(REFRESH_CHAT_LIST);
        }
    }
}
