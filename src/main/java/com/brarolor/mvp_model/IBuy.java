/*
 * Declares loading one product and buying it with score and coupon strings.
 */
package com.brarolor.mvp_model;

public interface IBuy {
    void getProduct(String classId, String mealId, String productId);
    void buyProduct(String coffeeScore, String productId,String productType,String couponStr);
}
