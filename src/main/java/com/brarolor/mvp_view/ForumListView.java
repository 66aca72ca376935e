/*
 * Callback contract for a forum list: ForumListResult display and messages of any type.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ForumListResult;

public interface ForumListView extends BaseView{
    
    void showData(ForumListResult data);
    void showMsg(Object msg);
}
