/*
 * Runs a paged course GET against a path chosen by the caller, sending a search key, the page and
 * a fixed page size of ten.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class CourseApi implements ICourse {

    private ReqListenner<String> listener;
    private static int pageSize=10;
    public CourseApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }
    @Override
    public void getCourse(String url, String searchKey, int page) {
        // A null search key is sent as an empty string.
        VolleyReq.get(url, ParamsProvider.getOpenClassParams(searchKey == null?"":searchKey,page,pageSize), listener);
    }
}
