/*
 * Describes one order in detail: id, total price, payment status code and text, product kind and
 * name, product price, coupon and coffee-bean deductions, cancel and pay flags, creation time and
 * learning progress. Every value is a string, so codes are compared as text and amounts must be
 * parsed. Nothing here checks that price equals the product price minus the deductions.
 */
package com.brarolor.bean;

/**
 * 订单详情
 */
public class OrderNpayDetailData extends BaseResult {

	private DetailData data;

	public DetailData getData() {
		return data;
	}

	public void setData(DetailData data) {
		this.data = data;
	}

	public static class DetailData {

		private String order_id;
		/**
		 * price is stored, not derived from product_price, coupon_price or coffee_score_price, and
		 * no arithmetic here links them.
		 */
		private String price;
		/**
		 * 1 已支付
		 */
		private String pay_status;
		/**
		 * pay_status carries the code and pay_status_desc the display text. Only "1" is
		 * documented, so logic should test pay_status for "1" rather than read the text.
		 */
		private String pay_status_desc;
		/**
		 * 1 课程
		 */
		private String product_type;
		private String product_name;
		private String product_price;
		private String coupon_price;
		private String coffee_score_price;
		/**
		 * coffee_score_num and coffee_score_price are separate strings, and this class converts
		 * neither into the other.
		 */
		private String coffee_score_num;
		/**
		 * 1 可取消
		 */
		private String is_can_cancel;
		/**
		 * 1 可支付
		 */
		private String is_can_pay;
		/**
		 * create_time has no fixed format here, unlike the documented pattern of ctime in
		 * OrderIntData.
		 */
		private String create_time;
		/**
		 * leaning_process is a separate string from the integer percent below; for example, a
		 * percent of "60" stands for 60, not 0.6.
		 */
		private String leaning_process;
		/**
		 * 整数
		 */
		private String leaning_process_percent;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPay_status() {
			return pay_status;
		}

		public void setPay_status(String pay_status) {
			this.pay_status = pay_status;
		}

		public String getPay_status_desc() {
			return pay_status_desc;
		}

		public void setPay_status_desc(String pay_status_desc) {
			this.pay_status_desc = pay_status_desc;
		}

		public String getProduct_type() {
			return product_type;
		}

		public void setProduct_type(String product_type) {
			this.product_type = product_type;
		}

		public String getProduct_name() {
			return product_name;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public String getProduct_price() {
			return product_price;
		}

		public void setProduct_price(String product_price) {
			this.product_price = product_price;
		}

		public String getCoupon_price() {
			return coupon_price;
		}

		public void setCoupon_price(String coupon_price) {
			this.coupon_price = coupon_price;
		}

		public String getCoffee_score_price() {
			return coffee_score_price;
		}

		public void setCoffee_score_price(String coffee_score_price) {
			this.coffee_score_price = coffee_score_price;
		}

		public String getCoffee_score_num() {
			return coffee_score_num;
		}

		public void setCoffee_score_num(String coffee_score_num) {
			this.coffee_score_num = coffee_score_num;
		}

		public String getIs_can_cancel() {
			return is_can_cancel;
		}

		public void setIs_can_cancel(String is_can_cancel) {
			this.is_can_cancel = is_can_cancel;
		}

		public String getIs_can_pay() {
			return is_can_pay;
		}

		public void setIs_can_pay(String is_can_pay) {
			this.is_can_pay = is_can_pay;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getLeaning_process() {
			return leaning_process;
		}

		public void setLeaning_process(String leaning_process) {
			this.leaning_process = leaning_process;
		}

		public String getLeaning_process_percent() {
			return leaning_process_percent;
		}

		public void setLeaning_process_percent(String leaning_process_percent) {
			this.leaning_process_percent = leaning_process_percent;
		}

	}

}
