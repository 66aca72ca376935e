/*
 * Holds the points history two levels deep: data wraps integralList, whose entries give an action,
 * a change amount, a detail text and a time.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 积分明细
 */
public class OrderIntData extends BaseResult {

	private OrderIntListData data;

	public OrderIntListData getData() {
		return data;
	}

	public void setData(OrderIntListData data) {
		this.data = data;
	}

	public static class OrderIntListData {

		private List<integralList> integralList;

		public List<integralList> getIntegralList() {
			return integralList;
		}

		public void setIntegralList(List<integralList> integralList) {
			this.integralList = integralList;
		}

		public static class integralList {

			private String action;
			/**
			 * change is a string, so summing entries needs parsing each one; nothing here fixes
			 * its sign or format.
			 */
			private String change;
			private String detail;
			/**
			 * yyyy-MM-dd HH:mm:ss
			 */
			private String ctime;

			public String getAction() {
				return action;
			}

			public void setAction(String action) {
				this.action = action;
			}

			public String getChange() {
				return change;
			}

			public void setChange(String change) {
				this.change = change;
			}

			public String getDetail() {
				return detail;
			}

			public void setDetail(String detail) {
				this.detail = detail;
			}

			/**
			 * ctime follows the documented pattern, so SimpleDateFormat given that same pattern
			 * string can parse values that match it.
			 */
			public String getCtime() {
				return ctime;
			}

			public void setCtime(String ctime) {
				this.ctime = ctime;
			}

		}

	}

}
