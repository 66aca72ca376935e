/*
 * Implements Mine with one GET to UserCenter/my, built from getMineParams, and delivers the
 * response to the listener passed into the constructor.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class MineApi implements Mine{
    private ReqListenner<String> listener;
    public MineApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getMineClass() {
        VolleyReq.get("UserCenter/my", ParamsProvider.getMineParams(), listener);
    }
}
