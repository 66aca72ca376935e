/*
 * Fetches a page of orders from UserCenter/MyOrderList, filtered by source type and order type,
 * through VolleyReqQuest.getOrderType with an OrderPresenter as the listener.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.mvp_presenter.OrderPresenter;

public class OrderApi implements IOrder{
    private OrderPresenter listener;

    public OrderApi(OrderPresenter listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void getOrderList(int sourceType, int orderType, int page) {
        VolleyReqQuest.getOrderType("UserCenter/MyOrderList", ParamsProvider.getOrderParams(sourceType,orderType,page),listener);

    }
}
