/*
 * Callback contract for the error topic list: a pre-load hook, ErrorTopicListResult delivery and
 * messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ErrorTopicListResult;

public interface ErrorListView extends BaseView{

    void onPreExcute(); 
    
    void onPostResult(ErrorTopicListResult result);
    
    void showMsg(String msg);
}
