/*
 * Fetches three kinds of points data through PointApi: a header summary, a points list and the
 * points rules. Each reply is parsed and shown through its own view method. All three requests
 * share this presenter as their one listener, so onResponse tells them apart by the request path
 * passed as the tag. The constructor attaches no view, so one is attached before replies arrive.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.HeadOrderData;
import com.brarolor.bean.OrderIntData;
import com.brarolor.bean.PointRuleData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IPoint;
import com.brarolor.mvp_model.PointApi;
import com.brarolor.mvp_view.PointView;
import com.brarolor.utils.JsonParser;

public class PointPresenter extends BasePresenter<PointView> implements
        ReqListenner<String> {

    private IPoint pointApi;

    public PointPresenter() {
        pointApi  = new PointApi(this);
    }

    /**
     * Each get...Data method only forwards to its plain counterpart, so either name sends the same
     * request.
     */
    public void getHeadOrderData() {

        getHeadOrder();
    }

    public void getHeadOrder() {
        pointApi.getHeadOrder();
    }

    public void getOrderIntData() {

        getOrderInt();
    }

    public void getOrderInt() {
        pointApi.getOrderInt();
    }

    public void getPointRuleData() {

        getPointRule();
    }

    public void getPointRule() {
        pointApi.getPointRule();
    }


    @Override
    public void onResponse(String tag, String response) {
        // Each tag maps to one bean type and one view method. For example, the tag
        // "userCenter/myIntegral" is parsed as OrderIntData and goes to showOrderIntData. Unknown
        // tags are ignored.
        if (tag.equals("userCenter/myIntegralUser")) {
            HeadOrderData data = JsonParser.getEntity(response, HeadOrderData.class);
            getView().showHeadOrderData(data);
        } else if(tag.equals("userCenter/myIntegral")){
            OrderIntData data = JsonParser.getEntity(response, OrderIntData.class);
            getView().showOrderIntData(data);
        } else if(tag.equals("userCenter/integralRegulation")){
            PointRuleData data = JsonParser.getEntity(response, PointRuleData.class);
            getView().showPointRuleData(data);
        }
    }

    @Override
    public void onErrorResponse(String tag, Object error) {
        // Errors are not split by tag, so a failure of any of the three requests is shown the same
        // way.
        if (error instanceof String) {
            getView().showError((String) error);
        }
    }
}
