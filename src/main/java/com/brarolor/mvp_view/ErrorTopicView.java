/*
 * Callback contract for one error topic: pre-load hook, ErrorTopicResult delivery and messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ErrorTopicResult;

public interface ErrorTopicView extends BaseView{
    void onPreExcute(); 
    void onPostResult(ErrorTopicResult result);
    void showMsg(String msg);
}
