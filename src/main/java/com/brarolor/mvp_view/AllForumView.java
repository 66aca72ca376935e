/*
 * Callback contract for the all-forum screen: wait dialog, AllForumResult display and messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.AllForumResult;

public interface AllForumView extends BaseView{
    void showWaitDialog();
    void showData(AllForumResult data);
    void showMsg(Object msg);
}
