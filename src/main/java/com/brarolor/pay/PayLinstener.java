package com.brarolor.pay;

/**
 * 
 * @ClassName:     PayLinstener.java
 * @Description: 支付监听
 */
public interface PayLinstener{

    /**
     * 正在支付
     */
    void onPaying();
}
