/*
 * Implements IRequest with one GET to UserCenter/addFollow. Its parameters are built by
 * getAddFriendParams from the fid alone, and the reply goes to the listener set at construction.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class IRequestApi implements IRequest{
    private ReqListenner<String> listener;
    public IRequestApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }
    @Override
    public void getRequest(String type,String fid) {
        VolleyReq.get("UserCenter/addFollow", ParamsProvider.getAddFriendParams(fid),listener);
    }
}
