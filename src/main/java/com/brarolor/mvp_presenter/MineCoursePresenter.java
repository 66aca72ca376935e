/*
 * Loads the user's course lists by type, page and uid through MineCourseApi, with this presenter
 * as listener. Replies arrive through onTypeResponse with the request type. Type "1" goes to
 * showNotClassData and type "2" to showHasClassData, and both are parsed as MineClassData.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.MineClassData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.MineCourse;
import com.brarolor.mvp_model.MineCourseApi;
import com.brarolor.mvp_view.MineCourseView;
import com.brarolor.utils.JsonParser;

public class MineCoursePresenter extends BasePresenter<MineCourseView> implements ReqListenner<String> {
    private MineCourse mineCourseApi;

    public MineCoursePresenter(MineCourseView view) {
        this.attachTo(view);
        mineCourseApi = new MineCourseApi(this);
    }

    /**
     * Only forwards to getHasClassData; the type argument, not the method name, picks the list.
     */
    public void getCompleteClassData(int type, int page, String uid) {
        getHasClassData(type, page, uid);
    }


    public void getHasClassData(int type, int page, String uid) {
        mineCourseApi.getHasCompleted(type, page, uid);
    }

    @Override
    public void onResponse(String tag, String response) {

    }

    @Override
    public void onErrorResponse(String tag, Object error) {
        // Errors from the two-argument callback are routed to the typed error handler with a null
        // type, which that handler does not read.
        onTypeErrorResponse(tag, null, error);
    }

    public void onTypeResponse(String url, String type, String response) {
            if (url.equals("UserCenter/MyClassList")) {
                if (type.equals("1")) {
                    getView().onFinish();
                    MineClassData result = JsonParser.getEntity(response, MineClassData.class);
                    getView().showNotClassData(result);
                }
                if (type.equals("2")) {
                    getView().onFinish();
                    MineClassData result = JsonParser.getEntity(response, MineClassData.class);
                    getView().showHasClassData(result);
                }
        }
    }

    public void onTypeErrorResponse(String url, String type, Object error) {
        getView().onFinish();
        if (error instanceof String) {
            getView().showError((String) error);
        }
    }
}
