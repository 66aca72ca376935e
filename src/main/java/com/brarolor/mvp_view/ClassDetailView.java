/*
 * Callback contract for the class detail screen: shows ClassDetailData, a dialog with a message,
 * messages and success text, and resolves string resources by id.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ClassDetailData;

public interface ClassDetailView extends BaseView{
    void showClassDetail(ClassDetailData data);
    void showDialog(String msg);
    void dismissDialog();
    void showMsg(String msg);
    void onSuccess(String msg);
    String getString(int id);
}
