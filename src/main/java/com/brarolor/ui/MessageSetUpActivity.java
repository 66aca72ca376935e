/*
 * Lets the user switch three message notifications on or off. When the screen opens it requests
 * the current settings, and each of the three buttons sends a change request whose response
 * redraws all three switches. Each flag is true while its setting shows off, so a click asks for
 * value 1; it is false while the setting shows on, so a click asks for 0. Both responses are
 * parsed into GetMessageData by JsonParser. Icons and flags change only when the returned status
 * equals Config.SUCCESS_CODE.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.GetMessageData;
import com.brarolor.common.Config;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

public class MessageSetUpActivity extends BaseActivity {
    @ViewInjection(id = R.id.who_applause)
    private ImageView applausebt;
    @ViewInjection(id = R.id.who_reply)
    private ImageView replybt;
    @ViewInjection(id = R.id.who)
    private ImageView whobt;

    @ViewInjection(id = R.id.title_1, clickable = "false")
    private TextView title_tv;

    /**
     * All three start as true, so a click made before the first response arrives requests value 1.
     */
    private boolean isApplause = true;
    private boolean isReply = true;
    private boolean isWho = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.message_setup);
        title_tv.setText(R.string.set_message);
        // Listeners are attached before the fetch, so the buttons respond while the current
        // settings are still loading.
        setupViews();
        getMessageType();
    }

    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }

    private void setupViews() {
        applausebt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isApplause) {
                    // Type 1 is the applause setting: with the flag true (shown off) the click
                    // requests 1, otherwise 0.
                    setMessage(1, 1);
                } else {
                    setMessage(1, 0);
                }

            }
        });
        replybt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isReply) {
                    // Type 2 is the reply setting and follows the same pattern.
                    setMessage(2, 1);
                } else {
                    setMessage(2, 0);
                }
            }
        });
        whobt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWho) {
                    // Type 3 is the who setting and follows the same pattern.
                    setMessage(3, 1);
                } else {
                    setMessage(3, 0);
                }
            }
        });
    }

    // 接受消息提醒点击
    private void setMessage(int type, int value) {
        // The response tag is compared with this same path, so only this call's reply is handled.
        // Errors are passed to toast as they arrive.
        VolleyReqQuest.getOrderDetail("UserCenter/messageSet", ParamsProvider.getSetMessage(type, value), new ReqListenner<String>() {

            @Override
            public void onResponse(String tag, String data) {
                if (tag.equals("UserCenter/messageSet")) {
                    GetMessageData message = JsonParser.getEntity(data, GetMessageData.class);
                    MessageData(message);
                }
            }

            @Override
            public void onErrorResponse(String tag, Object data) {
                toast(data);
            }
        });
    }

    /**
     * Applies the server state after a change. Besides the status check, the info text must equal
     * the localized setSuccess string, so a success status with other text leaves the switches as
     * they are. For each of post_praise, reply and ait, "0" shows the off icon and sets the flag
     * true, "1" shows on and sets it false, and any other value changes nothing.
     */
    private void MessageData(GetMessageData data) {
        if (data.getStatus() == Config.SUCCESS_CODE) {
            if (data.getInfo().equals(getResources().getString(R.string.setSuccess))) {
                if (data.getData().getPost_praise().toString().equals("0")) {
                    applausebt.setImageResource(R.drawable.off);
                    isApplause = true;
                } else if (data.getData().getPost_praise().toString().equals("1")) {
                    applausebt.setImageResource(R.drawable.on);
                    isApplause = false;
                }
                if (data.getData().getReply().toString().equals("0")) {
                    replybt.setImageResource(R.drawable.off);
                    isReply = true;
                } else if (data.getData().getReply().toString().equals("1")) {
                    replybt.setImageResource(R.drawable.on);
                    isReply = false;
                }
                if (data.getData().getAit().toString().equals("0")) {
                    whobt.setImageResource(R.drawable.off);
                    isWho = true;
                } else if (data.getData().getAit().toString().equals("1")) {
                    whobt.setImageResource(R.drawable.on);
                    isWho = false;
                }
            }
        }
    }

    // 获取消息
    private void getMessageType() {
        // Sends only the base parameter map, so this call reads the settings without changing
        // them.
        VolleyReqQuest.getOrderDetail("UserCenter/getMessageSet", ParamsProvider.getBaseMap(), new ReqListenner<String>() {

            @Override
            public void onResponse(String tag, String data) {
                if (tag.equals("UserCenter/getMessageSet")) {
                    GetMessageData message = JsonParser.getEntity(data, GetMessageData.class);
                    showMessageSet(message);

                }
            }

            @Override
            public void onErrorResponse(String tag, Object data) {
                toast(data);
            }
        });
    }

    /**
     * Uses the same mapping as MessageData but checks only the status, not the info text. For
     * example, ait "1" shows the who icon as on and sets isWho false, so the next click sends
     * setMessage(3, 0).
     */
    private void showMessageSet(GetMessageData data) {
        if (data.getStatus() == Config.SUCCESS_CODE) {
            if (data.getData().getPost_praise().toString().equals("0")) {
                applausebt.setImageResource(R.drawable.off);
                isApplause = true;
            } else if (data.getData().getPost_praise().toString().equals("1")) {
                applausebt.setImageResource(R.drawable.on);
                isApplause = false;
            }
            if (data.getData().getReply().toString().equals("0")) {
                replybt.setImageResource(R.drawable.off);
                isReply = true;
            } else if (data.getData().getReply().toString().equals("1")) {
                replybt.setImageResource(R.drawable.on);
                isReply = false;
            }
            if (data.getData().getAit().toString().equals("0")) {
                whobt.setImageResource(R.drawable.off);
                isWho = true;
            } else if (data.getData().getAit().toString().equals("1")) {
                whobt.setImageResource(R.drawable.on);
                isWho = false;
            }
        }
    }
}
