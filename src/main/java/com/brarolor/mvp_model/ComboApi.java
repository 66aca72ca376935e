/*
 * Fetches the meal list of one class with a GET to Class/SelMealList, reusing the class-detail
 * parameter builder, and hands the reply to the stored listener.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class ComboApi implements ICombo{
    private ReqListenner<String> listener;
    public ComboApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getCombo(String classId) {
        VolleyReq.get("Class/SelMealList", ParamsProvider.getClassDetailParams(classId), listener);
    }
}
