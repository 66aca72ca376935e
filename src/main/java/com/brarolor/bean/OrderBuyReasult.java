/*
 * Payment parameter response for an order, with separate Alipay and Weixin blocks. It redeclares
 * status and info and overrides their accessors, so those values live in this class's own fields.
 */
package com.brarolor.bean;

public class OrderBuyReasult extends BaseResult {

	private Alipay alipay;
	private Weixin weixin;

	public void setAlipay(Alipay alipay) {
		this.alipay = alipay;
	}

	public Alipay getAlipay() {
		return alipay;
	}

	public void setWeixin(Weixin weixin) {
		this.weixin = weixin;
	}

	public Weixin getWeixin() {
		return weixin;
	}

	/**
	 * Backing fields for the overrides below; a call through a BaseResult reference still reaches
	 * them because overriding methods are dispatched at runtime.
	 */
	private int status;
	private String info;

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public String getInfo() {
		return info;
	}

	/**
	 * Non-static inner class holding the Alipay order parameters as plain Strings with no checks;
	 * outside code needs an OrderBuyReasult instance to create one.
	 */
	public class Alipay {
		private String partner;

		private String seller;

		private String privateKey;

		private String notify_url;

		private String product_name;

		private String product_content;

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public String getPartner() {
			return partner;
		}

		public void setSeller(String seller) {
			this.seller = seller;
		}

		public String getSeller() {
			return seller;
		}

		public void setPrivateKey(String privateKey) {
			this.privateKey = privateKey;
		}

		public String getPrivateKey() {
			return privateKey;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public String getProduct_name() {
			return product_name;
		}

		public void setProduct_content(String product_content) {
			this.product_content = product_content;
		}

		public String getProduct_content() {
			return product_content;
		}

	}

	/**
	 * Non-static inner class with key and notify_url; the notify_url field is declared after its
	 * accessors, which Java permits for fields.
	 */
	public class Weixin {
		private String key;

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public String getNotify_url() {
			return notify_url;
		}

		private String notify_url;

		public void setKey(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}

	}
}
