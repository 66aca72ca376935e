/*
 * Fetches the user's profile from user/getProfile through VolleyReqQuest.getMain with only the
 * base parameter map, passing the reply to the listener set at construction.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;

public class PersonApi implements IPerson {
    private ReqListenner<String> listener;

    public PersonApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getPersonData() {
        VolleyReqQuest.getMain("user/getProfile", ParamsProvider.getBaseMap(), listener);
    }
}
