/*
 * Callback contract for the points screen, which receives three independent data sets
 * (PointRuleData, OrderIntData and HeadOrderData), each through its own method, plus errors.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.HeadOrderData;
import com.brarolor.bean.OrderIntData;
import com.brarolor.bean.PointRuleData;

public interface PointView extends BaseView{

    void showPointRuleData(PointRuleData data);

    void showOrderIntData(OrderIntData data);

    void showHeadOrderData(HeadOrderData data);

    void showError(String msg);
}
