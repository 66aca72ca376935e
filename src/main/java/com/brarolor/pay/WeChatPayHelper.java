/*
 * Sends a WeChat payment request built from the PayParams supplied by the caller. It returns
 * silently on null params or a null context and registers the app with Config.WECHA_ID. It shows a
 * toast when WeChat is not installed or its API level is below a fixed minimum. It sends a PayReq
 * only when all five required fields are non-empty, then calls onPaying.
 */
package com.brarolor.pay;

import android.content.Context;
import android.text.TextUtils;

import com.brarolor.bean.PayParams;
import com.brarolor.common.Config;
import com.brarolor.common.ToastUtilts;
import com.brarolor.ui.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

    public static void pay(Context context, PayParams.WechatPayParams params,PayLinstener listener) {
        if (params == null) {
            return;
        }
        if (context == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, Config.WECHA_ID);
        // Registration uses the same app id that createWXAPI was given.
        api.registerApp(Config.WECHA_ID);
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                ToastUtilts.t(R.string.no_wechat);
            }

            // 微信客户端支持支付的最低API版本
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                ToastUtilts.t(R.string.unsuppot_wechatpay);
            }
            // Only partner id, sign, prepay id, app id and nonce are checked here; the timestamp
            // is copied without a check.
            if (TextUtils.isEmpty(params.getPartnerid()) 
                    || TextUtils.isEmpty(params.getSign()) 
                    || TextUtils.isEmpty(params.getPrepayid()) 
                    || TextUtils.isEmpty(params.getAppid()) 
                    || TextUtils.isEmpty(params.getNoncestr())) {
                ToastUtilts.t(R.string.params_is_null);
            } else {
                PayReq req = new PayReq();
                req.appId = params.getAppid();
                req.partnerId = params.getPartnerid();
                req.prepayId = params.getPrepayid();
                req.nonceStr = params.getNoncestr();
                req.timeStamp = params.getTimestamp();
                // The package field is taken from the constant below, not from params.
                req.packageValue = PACKAGE_VALUE;
                req.sign = params.getSign();
                api.sendReq(req);
                // The listener hears only that the request was sent; the payment outcome is not
                // reported through this method.
                if(listener!=null){
                    listener.onPaying();
                }
            }
        }
    }

    // Sign=WXPay是固定值
    private static final String PACKAGE_VALUE = "Sign=WXPay";

}
