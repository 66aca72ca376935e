/*
 * Fetches one page of friends of a given type from UserCenter/myFriend through
 * VolleyReqQuest.getFriendType, using a FriendPresenter as the listener instead of a generic
 * ReqListenner.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.mvp_presenter.FriendPresenter;

public class FriendApi implements Friend{
    private FriendPresenter listener;
    public FriendApi(FriendPresenter listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getFriend(int type, int page) {
        VolleyReqQuest.getFriendType("UserCenter/myFriend", ParamsProvider.getMineFansParams(type,page), listener);
    }
}
