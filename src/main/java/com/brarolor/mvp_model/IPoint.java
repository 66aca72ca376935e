/*
 * Declares three no-argument fetches: getOrderInt, getPointRule and getHeadOrder.
 */
package com.brarolor.mvp_model;

public interface IPoint {
    void getOrderInt();
    void getPointRule();
    void getHeadOrder();
}
