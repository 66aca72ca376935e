/*
 * Lists the user's orders, each with an order id, a product name, an intro, a cover and a payment
 * status description, all as strings. Only the description is present here, not the pay_status
 * code carried by OrderNpayDetailData.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 我的订单
 */
public class OrderData extends BaseResult {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {

		private String order_id;
		private String product_name;
		private String product_intro;
		private String product_cover_url;
		/**
		 * This is a display string, so branching on payment state needs a code, which this entry
		 * does not carry.
		 */
		private String pay_status_desc;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getProduct_name() {
			return product_name;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public String getProduct_intro() {
			return product_intro;
		}

		public void setProduct_intro(String product_intro) {
			this.product_intro = product_intro;
		}

		public String getProduct_cover_url() {
			return product_cover_url;
		}

		public void setProduct_cover_url(String product_cover_url) {
			this.product_cover_url = product_cover_url;
		}

		public String getPay_status_desc() {
			return pay_status_desc;
		}

		public void setPay_status_desc(String pay_status_desc) {
			this.pay_status_desc = pay_status_desc;
		}

	}

}
