/*
 * Fetches three paged collection lists with GET requests, each to its own userCenter path. All
 * three report to the listener supplied at construction.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class CollectionApi implements Collection{
    private ReqListenner<String> listener;
    private static int pageSize=10;
    public CollectionApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getCollectionLeft(int page) {
        // Only the page number goes into the parameters, so the three methods differ in path
        // alone.
        VolleyReq.get("userCenter/myEnshrineClass", ParamsProvider.getCollectionMap(page), listener);
    }

    @Override
    public void getCollectionMidder(int page) {
        VolleyReq.get("userCenter/myEnshrinePost", ParamsProvider.getCollectionMap(page), listener);
    }

    @Override
    public void getCollectionRight(int page) {
        VolleyReq.get("userCenter/myEnshrineCommodity", ParamsProvider.getCollectionMap(page), listener);
    }
}
