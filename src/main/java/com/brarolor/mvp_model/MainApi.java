/*
 * Fetches home-page data from home/index through VolleyReqQuest.getMain, sending only the base
 * parameter map, and passes the reply to the stored listener.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;

public class MainApi implements IMain{
    private ReqListenner<String> listener;
    public MainApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    //    请求首页主要数据
    @Override
    public void getMainData() {
        VolleyReqQuest.getMain("home/index", ParamsProvider.getBaseMap(), listener);
    }

}
