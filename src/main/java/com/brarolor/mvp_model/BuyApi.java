/*
 * Sends product requests to the server as VolleyReq posts, building each parameter map with
 * ParamsProvider. Both the product lookup and the purchase report to the one listener given at
 * construction.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class BuyApi implements IBuy{
    private ReqListenner<String> listener;
    public BuyApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getProduct(String classId, String mealId, String productId) {
        VolleyReq.post("Class/ShowProduct", ParamsProvider.getShowProductParams(classId,mealId,productId), listener);
    }

    @Override
    public void buyProduct(String coffeeScore, String productId,String productType, String couponStr) {
        // The score, product id, type and coupon strings are all passed to the Class/Submit
        // parameters.
        VolleyReq.post("Class/Submit", ParamsProvider.getSubmitParams(coffeeScore,productId,productType,couponStr), listener);
    }
}
