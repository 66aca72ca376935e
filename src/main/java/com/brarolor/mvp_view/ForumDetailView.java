/*
 * Callback contract for forum detail: a pre-execute hook, success and failure messages,
 * ForumDetailResult display and general messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ForumDetailResult;

public interface ForumDetailView extends BaseView{
    void onPreExecute(Object msg);
    void onSuccess(String msg);
    void onFailure(String msg);
    void showData(ForumDetailResult data);
    void showMsg(Object msg);
}
