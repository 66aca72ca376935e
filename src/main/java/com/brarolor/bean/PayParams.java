/*
 * Holds the payment parameters for an order, with one nested group for Alipay and one for WeChat
 * Pay. Both nested classes also implement Serializable, which Java serialization needs before the
 * whole object can travel as one Serializable extra. Every field is a String with no checks, and
 * each getter returns null until its setter runs.
 */
package com.brarolor.bean;

import java.io.Serializable;

/**
 * 支付参数（随BuyResult放入Intent，所以要序列化）
 */
public class PayParams implements Serializable {

	/**
	 * Either group may be null; nothing here requires both, or either, to be set.
	 */
	private AlipayParams alipay;
	private WechatPayParams weixin;

	public AlipayParams getAlipay() {
		return alipay;
	}

	public void setAlipay(AlipayParams alipay) {
		this.alipay = alipay;
	}

	public WechatPayParams getWeixin() {
		return weixin;
	}

	public void setWeixin(WechatPayParams weixin) {
		this.weixin = weixin;
	}

	public static class AlipayParams implements Serializable {

		/**
		 * The six Alipay values are stored exactly as given, with no trimming or format checks.
		 */
		private String partner;
		private String seller;
		private String privateKey;
		private String notify_url;
		private String product_name;
		private String product_content;

		public String getPartner() {
			return partner;
		}

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public String getSeller() {
			return seller;
		}

		public void setSeller(String seller) {
			this.seller = seller;
		}

		public String getPrivateKey() {
			return privateKey;
		}

		public void setPrivateKey(String privateKey) {
			this.privateKey = privateKey;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public String getProduct_name() {
			return product_name;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public String getProduct_content() {
			return product_content;
		}

		public void setProduct_content(String product_content) {
			this.product_content = product_content;
		}

	}

	/**
	 * Holds the six values of a WeChat Pay request as plain text.
	 */
	public static class WechatPayParams implements Serializable {

		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		/**
		 * timestamp is a String like the others, so no number parsing happens here and it keeps
		 * whatever text form it was given.
		 */
		private String timestamp;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

	}

}
