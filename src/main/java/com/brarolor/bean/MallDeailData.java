/*
 * Describes one product's detail: a picture list, name, description, freight, price and two
 * permission flags held as strings. Only "1" is documented as the allowing value, so callers
 * should compare the flags with "1" rather than test them for being non-empty.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 商品详情
 */
public class MallDeailData extends BaseResult {

	private Product product;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public static class Product {

		/**
		 * The list reference is stored as given, and nothing here replaces null with an empty
		 * list.
		 */
		private List<String> pictures;
		private String name;
		/**
		 * desc and freight are free text, and freight is not added to price here.
		 */
		private String desc;
		private String freight;
		private String price;
		/**
		 * 1 可收藏
		 */
		private String is_can_favorite;
		/**
		 * 1 可购买
		 */
		private String is_can_buy;

		public List<String> getPictures() {
			return pictures;
		}

		public void setPictures(List<String> pictures) {
			this.pictures = pictures;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getFreight() {
			return freight;
		}

		public void setFreight(String freight) {
			this.freight = freight;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIs_can_favorite() {
			return is_can_favorite;
		}

		public void setIs_can_favorite(String is_can_favorite) {
			this.is_can_favorite = is_can_favorite;
		}

		public String getIs_can_buy() {
			return is_can_buy;
		}

		public void setIs_can_buy(String is_can_buy) {
			this.is_can_buy = is_can_buy;
		}

	}

}
