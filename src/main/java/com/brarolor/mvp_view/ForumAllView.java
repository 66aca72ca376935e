/*
 * Callback contract for a forum tab: dismissal, ForumTabTwoResult display and messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ForumTabTwoResult;

public interface ForumAllView extends BaseView{
    
    void dismiss();
    void showData(ForumTabTwoResult data);
    void showMsg(Object msg);
}
