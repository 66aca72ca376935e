/*
 * Holds a list of favourite product records as strings, each with the favourite record's id, the
 * product id, a name, a price and a picture reference. The list reference is stored and returned
 * as is, so a caller that changes the returned list changes this object's list.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 我的收藏：商品
 */
public class CollectionRightData extends BaseResult {

	/**
	 * Null until setData is called, so readers must check for null before iterating.
	 */
	private List<DataRight> data;

	public List<DataRight> getData() {
		return data;
	}

	public void setData(List<DataRight> data) {
		this.data = data;
	}

	public static class DataRight {

		/**
		 * 收藏记录ID
		 */
		private String id;
		/**
		 * Kept apart from id: id names the favourite record, while productId names the product
		 * that record points at.
		 */
		private String productId;
		private String name;
		private String price;
		private String main_picture;
		/**
		 * 接口不返回，默认可删除
		 */
		private boolean canRemove = true;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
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

		public String getMain_picture() {
			return main_picture;
		}

		public void setMain_picture(String main_picture) {
			this.main_picture = main_picture;
		}

		public boolean isCanRemove() {
			return canRemove;
		}

		public void setCanRemove(boolean canRemove) {
			this.canRemove = canRemove;
		}

	}

}
