/*
 * Builds the signed order string that is handed to the Alipay SDK. getPayInfo takes the Alipay
 * parameters, the order number and the fee from a BuyResult and joins them as key="value" pairs,
 * along with fixed service, payment type, charset, timeout and return fields. It signs that exact
 * string with the supplied RSA private key through SignUtils, URL-encodes the signature, and
 * appends it together with the sign type.
 */
package com.brarolor.pay;

import com.brarolor.bean.BuyResult;
import com.brarolor.bean.PayParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayHelper {

    /**
     * Requires result.getPay().getAlipay() to be non-null; otherwise this line throws a
     * NullPointerException.
     */
    private static String getOrderInfo(BuyResult result) {
        PayParams.AlipayParams alipayParams =result.getPay().getAlipay();
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + alipayParams.getPartner() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + alipayParams.getSeller() + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + result.getOrder_no() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + alipayParams.getProduct_name() + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + alipayParams.getProduct_content() + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + result.getFee() + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + alipayParams.getNotify_url() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     * @param content   待签名订单信息
     * @param rsaPrivateKey
     */
    private static String sign(String content, String rsaPrivateKey) {
        return SignUtils.sign(content, rsaPrivateKey);
    }
    public static String getPayInfo(BuyResult result){
        String orderInfo = getOrderInfo(result);
        // The signature covers the order string exactly as built above, so no field may be added
        // to orderInfo after this point.
        String sign = sign(orderInfo, result.getPay().getAlipay().getPrivateKey());
        try {
            // If UTF-8 encoding is unavailable, getPayInfo returns null instead of a pay string.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // For example, an orderInfo ending in &return_url="m.alipay.com" becomes
        // ...&sign="<encoded>"&sign_type="RSA"; the sign_type pair sits outside the signed part.
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        return payInfo;
    }
}
