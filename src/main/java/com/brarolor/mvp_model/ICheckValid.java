/*
 * Declares two checks: one for a coupon id, one for a coffee score.
 */
package com.brarolor.mvp_model;

public interface ICheckValid {
    void checkCoupon(String couponId);
    void checkCoffeeScore(String coffeeScore);
}
