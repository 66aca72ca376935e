/*
 * Fetches the user's own threads and replies through VolleyReqQuest.getMain. Each request sends
 * only the base parameter map, with no paging, and both replies go to the one listener.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;

public class MinePostApi implements MinePost{
    private ReqListenner<String> listener;
    public MinePostApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getReleasePost() {
        VolleyReqQuest.getMain("UserCenter/myThread", ParamsProvider.getBaseMap(), listener);
    }

    @Override
    public void getReplyPost() {

        VolleyReqQuest.getMain("UserCenter/myReplay", ParamsProvider.getBaseMap(), listener);
    }
}
