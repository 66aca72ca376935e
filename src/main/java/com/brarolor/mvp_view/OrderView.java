/*
 * Callback contract for orders: OrderData display, a finish signal and error messages.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.OrderData;

public interface OrderView extends BaseView{
    
    void showOrderData(OrderData data);
    void onFinish();
    void showError(String msg);
}
