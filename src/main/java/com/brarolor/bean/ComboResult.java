/*
 * Describes bundle offers. Each ComboItem has an id, a name, a current price, an original price
 * and a nested list of the courses it contains, and each of those courses has its own name, cover
 * and price. Prices at every level are strings, and nothing here sums the course prices or
 * compares them with the bundle price.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 套餐列表
 */
public class ComboResult extends BaseResult {

	private List<ComboItem> data;

	public List<ComboItem> getData() {
		return data;
	}

	public void setData(List<ComboItem> data) {
		this.data = data;
	}

	public static class ComboItem {

		private String id;
		private String name;
		/**
		 * Kept as text alongside original_price, so a discount has to be computed by parsing both;
		 * for example "99" against "199" gives 100.
		 */
		private String price;
		/**
		 * 原价
		 */
		private String original_price;
		/**
		 * 套餐内的课程
		 */
		private List<ClassItem> class_list;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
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

		public String getOriginal_price() {
			return original_price;
		}

		public void setOriginal_price(String original_price) {
			this.original_price = original_price;
		}

		public List<ClassItem> getClass_list() {
			return class_list;
		}

		public void setClass_list(List<ClassItem> class_list) {
			this.class_list = class_list;
		}

		public static class ClassItem {

			/**
			 * Describes one course inside the bundle; class_price is a per-course value, separate
			 * from the bundle's own price field.
			 */
			private String class_name;
			private String class_cover_url;
			private String class_price;

			public String getClass_name() {
				return class_name;
			}

			public void setClass_name(String class_name) {
				this.class_name = class_name;
			}

			public String getClass_cover_url() {
				return class_cover_url;
			}

			public void setClass_cover_url(String class_cover_url) {
				this.class_cover_url = class_cover_url;
			}

			public String getClass_price() {
				return class_price;
			}

			public void setClass_price(String class_price) {
				this.class_price = class_price;
			}

		}

	}

}
