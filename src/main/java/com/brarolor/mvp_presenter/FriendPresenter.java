/*
 * Loads friend lists by type and page through FriendApi, which is constructed with this presenter
 * as listener. Results arrive through onTypeResponse, which carries the request type as well as
 * the URL. Types "1", "2" and "3" are each parsed as FriendData and shown the same way.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.FriendData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.Friend;
import com.brarolor.mvp_model.FriendApi;
import com.brarolor.mvp_view.FriendView;
import com.brarolor.utils.JsonParser;

public class FriendPresenter extends BasePresenter<FriendView> implements ReqListenner<String> {
    private Friend friendApi;

    public FriendPresenter(FriendView view) {
        this.attachTo(view);
        friendApi = new FriendApi(this);
    }

    /**
     * Only forwards to getFansData; both names lead to the same request.
     */
    public void getFriendFansData(int type, int page) {
        getFansData(type, page);
    }


    public void getFansData(int type, int page) {
        friendApi.getFriend(type, page);
    }


    /**
     * Both two-argument callbacks are empty; only onTypeResponse and onTypeErrorResponse update the
     * view.
     */
    @Override
    public void onResponse(String tag, String response) {

    }

    @Override
    public void onErrorResponse(String tag, Object error) {

    }

    public void onTypeResponse(String url, String type, String response) {
        if (url.equals("UserCenter/myFriend")) {
            // Any type other than "1", "2" or "3" is ignored, and onFinish is then not called
            // either.
            if (type.equals("1")) {
                getView().onFinish();
                FriendData result = JsonParser.getEntity(response, FriendData.class);
                getView().showFriendData(result);
            } else if (type.equals("2")) {
                getView().onFinish();
                FriendData result = JsonParser.getEntity(response, FriendData.class);
                getView().showFriendData(result);
            } else if (type.equals("3")) {
                getView().onFinish();
                FriendData result = JsonParser.getEntity(response, FriendData.class);
                getView().showFriendData(result);
            }
        }
    }

    /**
     * Unlike onTypeResponse, neither the URL nor the type is checked: every error ends loading,
     * and string errors are shown.
     */
    public void onTypeErrorResponse(String url, String type, Object error) {
        getView().onFinish();
        if (error instanceof String) {
            getView().showError((String) error);
        }
    }
}
