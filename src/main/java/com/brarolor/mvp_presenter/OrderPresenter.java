/*
 * Requests a page of orders, filtered by product type and type, through OrderApi, and shows the
 * parsed order data on the view. The generic onResponse and onErrorResponse do nothing here.
 * Results are handled by onTypeResponse and onTypeErrorResponse, which receive the URL and the
 * type string as well. The view is attached in the constructor, because both handlers call
 * getView().
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.OrderData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IOrder;
import com.brarolor.mvp_model.OrderApi;
import com.brarolor.mvp_view.OrderView;
import com.brarolor.utils.JsonParser;

public class OrderPresenter extends BasePresenter<OrderView> implements
        ReqListenner<String> {

    private IOrder orderApi;

    public OrderPresenter(OrderView view) {
        attachTo(view);
        orderApi  = new OrderApi(this);
    }

    /**
     * Only forwards to getOrderItemData, so both entry points send the same request.
     */
    public void getOrderData(int productType, int type, int page) {

        getOrderItemData(productType, type, page);
    }

    public void getOrderItemData(int productType, int type, int page) {
        orderApi.getOrderList(productType, type,page);
    }


    @Override
    public void onResponse(String tag, String response) {
    }

    /**
     * Only the order-list URL with type "1" or "2" is handled, and both branches do the same work.
     * For example, a reply with type "3" is ignored, so onFinish is not called for it.
     */
    public void onTypeResponse(String url, String type,String response) {
        if (url.equals("UserCenter/MyOrderList")){
            if (type.equals("1")){
                getView().onFinish();
            OrderData data = JsonParser.getEntity(response, OrderData.class);
            getView().showOrderData(data);
            }else if(type.equals("2")){
                getView().onFinish();
                OrderData data = JsonParser.getEntity(response, OrderData.class);
                getView().showOrderData(data);
            }
        }
    }

    @Override
    public void onErrorResponse(String tag, Object error) {
    }

    /**
     * Unlike onTypeResponse, this ends loading for every URL and type, then shows only String errors.
     */
    public void onTypeErrorResponse(String url, String type,Object error) {
        getView().onFinish();
        if (error instanceof String) {
            getView().showError((String) error);
        }
    }
}
