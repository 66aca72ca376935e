/*
 * Wraps the class-detail calls: one GET for the detail and three POSTs for commenting, favoriting
 * and liking. Favoriting and liking reuse getClassDetailParams, so they send the same parameters
 * as the detail fetch and differ only by path. Every reply reaches the listener passed to the
 * constructor.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class OpenClassDetailApi implements IOpenClassDetail{
    private ReqListenner<String> listener;

    public OpenClassDetailApi(ReqListenner<String> listener) {
        this.listener = listener;
    }

    @Override
    public void getOpenClassDetail(String classId) {
        VolleyReq.get("Class/ClassDetail", ParamsProvider.getClassDetailParams(classId), listener);
    }

    @Override
    public void commentClass(String classId, int score, String commentContent) {
        // The score is passed to the parameter builder as an int, next to the class id and comment
        // text.
        VolleyReq.post("Class/ClassComment", ParamsProvider.getClassCommentParams(classId,score,commentContent), listener);
    }

    @Override
    public void favoriteClass(String classId) {
        VolleyReq.post("Class/FavoriteClass", ParamsProvider.getClassDetailParams(classId), listener);
    }

    @Override
    public void likeClass(String classId) {
        VolleyReq.post("Class/LikeClass", ParamsProvider.getClassDetailParams(classId), listener);
    }
}
