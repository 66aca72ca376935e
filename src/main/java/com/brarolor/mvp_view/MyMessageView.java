/*
 * Callback contract for the message list: MyMessage display, messages of any type, and a
 * load-finished signal.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.MyMessage;

public interface MyMessageView extends BaseView{

    /**
     * 显示列表
     */
    void showMyMessage(MyMessage data);

    /**
     * 显示消息
     */
    void showMsg(Object msg);

    /**
     * 加载完成
     */
    void finishLoad();
}
