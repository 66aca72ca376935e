/*
 * Callback contract for chat: wait dialog, ChatMessage display, a load-finished signal, messages,
 * and dialog dismissal with a success flag.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ChatMessage;

public interface ChatView extends BaseView{
    void showWaitDialog();
    void showChatData(ChatMessage data);
    void finishLoadChat();
    void showMsg(Object msg);
    void dimissWaitDialog(boolean isSuccess);
}
