package com.brarolor.mvp_view;

import com.brarolor.bean.OrderData;

public interface OrderView extends BaseView{
    
    void showitemData(OrderData data);
    void onFinish();
    void showError(String msg);
}
