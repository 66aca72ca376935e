package com.brarolor.bean;

/**
 * 用户协议
 */
public class AgreenmentResult extends BaseResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {

		/**
		 * 协议页面地址
		 */
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

}
