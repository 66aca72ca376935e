/*
 * Holds the points mall page: a carousel list of Image entries and a product list, both null until
 * set and both stored by reference. Image has the same six fields as MainData.rotatePic but is a
 * separate type.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 积分商城
 */
public class MallData extends BaseResult {

	/**
	 * 轮播图片
	 */
	private List<Image> imgs;
	/**
	 * The field and its element class share the name products, which Java allows because types and
	 * variables are resolved separately. Product prices are kept as strings.
	 */
	private List<products> products;

	public List<Image> getImgs() {
		return imgs;
	}

	public void setImgs(List<Image> imgs) {
		this.imgs = imgs;
	}

	public List<products> getProducts() {
		return products;
	}

	public void setProducts(List<products> products) {
		this.products = products;
	}

	public static class Image {

		private String picUrl;
		private String url;
		private String type;
		private String content_id;
		private String title;
		/**
		 * No codes are documented for type or skip_target in this class; MainData.rotatePic
		 * documents codes for fields of the same names.
		 */
		private String skip_target;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getContent_id() {
			return content_id;
		}

		public void setContent_id(String content_id) {
			this.content_id = content_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSkip_target() {
			return skip_target;
		}

		public void setSkip_target(String skip_target) {
			this.skip_target = skip_target;
		}

	}

	public static class products {

		private String id;
		private String name;
		private String price;
		private String picture;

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

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

	}

}
