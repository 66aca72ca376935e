package com.brarolor.bean;

import java.util.List;

/**
 * 购买页面：商品信息和推荐套餐
 */
public class BuyPageResult extends BaseResult {

	private Product product;
	/**
	 * 推荐套餐，可能为空
	 */
	private ComboResult.ComboItem recommend_set_meal;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public ComboResult.ComboItem getRecommend_set_meal() {
		return recommend_set_meal;
	}

	public void setRecommend_set_meal(ComboResult.ComboItem recommend_set_meal) {
		this.recommend_set_meal = recommend_set_meal;
	}

	public static class Product {

		private String id;
		private String product_type;
		private String name;
		private String price;
		/**
		 * 用户的咖啡豆
		 */
		private String user_coffee_score;
		/**
		 * 0 不可用优惠券
		 */
		private String is_can_use_coupon;
		/**
		 * 0 不可用咖啡豆抵扣
		 */
		private String is_can_exchange_coffee_score;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getProduct_type() {
			return product_type;
		}

		public void setProduct_type(String product_type) {
			this.product_type = product_type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getUser_coffee_score() {
			return user_coffee_score;
		}

		public void setUser_coffee_score(String user_coffee_score) {
			this.user_coffee_score = user_coffee_score;
		}

		public String getIs_can_use_coupon() {
			return is_can_use_coupon;
		}

		public void setIs_can_use_coupon(String is_can_use_coupon) {
			this.is_can_use_coupon = is_can_use_coupon;
		}

		public String getIs_can_exchange_coffee_score() {
			return is_can_exchange_coffee_score;
		}

		public void setIs_can_exchange_coffee_score(String is_can_exchange_coffee_score) {
			this.is_can_exchange_coffee_score = is_can_exchange_coffee_score;
		}

	}

}
