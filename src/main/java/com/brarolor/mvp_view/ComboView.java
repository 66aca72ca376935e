/*
 * Callback contract for a course list screen: dialog show and dismiss, messages, and display of a
 * ComboResult.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ComboResult;

/**  
 * @Description: 课程列表
 */
public interface ComboView extends BaseView{
    
    public void showDialog();
    public void dismissDialog();
    public void showMsg(String msg);
    public void showCombo(ComboResult result);
}
