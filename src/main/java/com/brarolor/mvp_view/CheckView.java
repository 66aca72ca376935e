/*
 * Callback contract for a check step: dialog show and dismiss, success text and messages.
 */
package com.brarolor.mvp_view;

public interface CheckView extends BaseView{
    void showDialog();
    void dismissDialog();
    void success(String msg);
    void showMsg(String msg);
}
