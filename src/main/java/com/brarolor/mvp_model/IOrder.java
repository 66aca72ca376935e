/*
 * Declares a paged order-list fetch filtered by source type and order type.
 */
package com.brarolor.mvp_model;

public interface IOrder {
    void getOrderList(int sourceType, int orderType, int page);

}
