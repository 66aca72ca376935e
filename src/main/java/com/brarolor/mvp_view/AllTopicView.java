/*
 * Callback contract for the all-topic screen: wait dialog, AllTopicResult display and messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.AllTopicResult;

public interface AllTopicView extends BaseView{
    void showWaitDialog();
    void showData(AllTopicResult data);
    void showMsg(Object msg);
}
