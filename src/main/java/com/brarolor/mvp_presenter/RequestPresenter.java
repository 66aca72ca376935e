/*
 * Sends a request carrying a type and an id through IRequestApi and shows the server's BaseResult
 * on the view. Only replies tagged with the add-follow path are parsed, and any other reply is
 * dropped. No view is attached in the constructor.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.BaseResult;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IRequest;
import com.brarolor.mvp_model.IRequestApi;
import com.brarolor.mvp_view.RequestView;
import com.brarolor.utils.JsonParser;

public class RequestPresenter extends BasePresenter<RequestView> implements
        ReqListenner<String> {

    private IRequest requestApi;

    public RequestPresenter() {
        requestApi  = new IRequestApi(this);
    }

    /**
     * Only forwards to getData, so both names send the same request.
     */
    public void getRequestData(String type,String fid) {

        getData(type,fid);
    }

    public void getData(String type,String fid) {
        requestApi.getRequest(type,fid);
    }

    @Override
    public void onResponse(String tag, String response) {
        // The tag is the request path, so this branch matches only the add-follow reply.
        if (tag.equals("UserCenter/addFollow")) {
            BaseResult data = JsonParser.getEntity(response, BaseResult.class);
            getView().showRequest(data);
        }
    }

    @Override
    public void onErrorResponse(String tag, Object error) {
        if (error instanceof String) {
            getView().showError((String) error);
        }
    }
}
