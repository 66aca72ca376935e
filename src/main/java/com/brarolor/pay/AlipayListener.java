/*
 * Payment listener that also receives the parsed AlipayResult once the task finishes.
 */
package com.brarolor.pay;

public interface AlipayListener extends PayLinstener{
    void onAlipayResult(AlipayResult result);
}
