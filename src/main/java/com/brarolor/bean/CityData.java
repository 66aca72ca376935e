package com.brarolor.bean;

import java.util.List;

/**
 * 省市列表
 */
public class CityData extends BaseResult {

	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	public static class data {

		private List<cityList> cityList;

		public List<cityList> getCityList() {
			return cityList;
		}

		public void setCityList(List<cityList> cityList) {
			this.cityList = cityList;
		}

		public static class cityList {

			private String area_id;
			private String name;

			public String getArea_id() {
				return area_id;
			}

			public void setArea_id(String area_id) {
				this.area_id = area_id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

		}

	}

}
