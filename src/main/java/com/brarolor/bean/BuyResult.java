/*
 * Purchase response holding a trade id, order number, fee and a PayParams object, all stored
 * exactly as given with no parsing or checks.
 */
package com.brarolor.bean;

public class BuyResult extends BaseResult {

	/**
	 * 返回的交易号
	 */
	private String trade_id;
	private String order_no;
	/**
	 * 购买的价格
	 */
	private String fee;
	private PayParams pay;
	public String getTrade_id() {
		return trade_id;
	}
	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	/**
	 * fee is kept as a String, so a caller must parse it before any arithmetic.
	 */
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public PayParams getPay() {
		return pay;
	}
	public void setPay(PayParams pay) {
		this.pay = pay;
	}

}
