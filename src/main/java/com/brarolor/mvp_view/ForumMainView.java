/*
 * Callback contract for the forum main tab: a finish signal, ForumTabOneResult display, messages
 * and a signSuccess message.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ForumTabOneResult;

public interface ForumMainView extends BaseView{
    
    void onFinish();
    void showMainData(ForumTabOneResult data);
    void showMsg(Object msg);
    void signSuccess(String msg);
}
