/*
 * Callback contract for friends: FriendData display, a finish signal and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.FriendData;

public interface FriendView extends BaseView{

    void showFriendData(FriendData data);

    void onFinish();

    void showError(String msg);
}
