/*
 * Fetches a page of the user's class list from UserCenter/MyClassList through
 * VolleyReqQuest.getType, with a MineCoursePresenter as the listener. A static field fixes the
 * page size at ten.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.mvp_presenter.MineCoursePresenter;

public class MineCourseApi implements MineCourse{
    private MineCoursePresenter listener;
    private static int pageSize=10;
    public MineCourseApi(MineCoursePresenter listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getHasCompleted(int completed, int page, String uid) {
        // Completion flag, page, page size 10 and uid are sent together.
        VolleyReqQuest.getType("UserCenter/MyClassList", ParamsProvider.getMineCompalteClassParams(completed,page,pageSize,uid), listener);
    }
}
