/*
 * Loads the user's profile through PersonApi and shows the parsed PersonData on the view. The
 * constructor attaches no view, so the caller attaches one before any reply comes back.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.PersonData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IPerson;
import com.brarolor.mvp_model.PersonApi;
import com.brarolor.mvp_view.PersonView;
import com.brarolor.utils.JsonParser;

public class PersonPresenter extends BasePresenter<PersonView>
    implements ReqListenner<String> {

    private IPerson iPersonApi;

    public PersonPresenter() {
        iPersonApi = new PersonApi(this);
    }

    public void getPersonData() {
        iPersonApi.getPersonData();
    }

    @Override
    public void onResponse(String tag, String response) {
        // The tag is the request path, and a reply with any other tag is dropped.
        if (tag.equals("user/getProfile")) {//这里的url可以变成一个常量，url  ，等相关参数
            PersonData data = JsonParser.getEntity(response, PersonData.class);
            getView().showPersonData(data);
        }
    }

    @Override
    public void onErrorResponse(String tag, Object error) {
        if (error instanceof String) {
            getView().showError((String) error);
        }
    }
}
