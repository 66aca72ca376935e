/*
 * Holds the point rules: the content sits under data as a PointRule with two lists, one describing
 * grades and one describing how points are earned. Either list, and data itself, is null until
 * set.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 积分规则
 */
public class PointRuleData extends BaseResult {

	private PointRule data;

	public PointRule getData() {
		return data;
	}

	public void setData(PointRule data) {
		this.data = data;
	}

	public static class PointRule {

		/**
		 * 等级说明
		 */
		private List<gradeExplain> gradeExplain;
		/**
		 * 咖啡豆获取说明
		 */
		private List<integralExplain> integralExplain;

		public List<gradeExplain> getGradeExplain() {
			return gradeExplain;
		}

		public void setGradeExplain(List<gradeExplain> gradeExplain) {
			this.gradeExplain = gradeExplain;
		}

		public List<integralExplain> getIntegralExplain() {
			return integralExplain;
		}

		public void setIntegralExplain(List<integralExplain> integralExplain) {
			this.integralExplain = integralExplain;
		}

		/**
		 * The nested class names start lower case and match the field names; a grade is a name
		 * with a start and an end, both kept as text, so comparing them numerically needs parsing
		 * first.
		 */
		public static class gradeExplain {

			private String name;
			private String start;
			private String end;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getStart() {
				return start;
			}

			public void setStart(String start) {
				this.start = start;
			}

			public String getEnd() {
				return end;
			}

			public void setEnd(String end) {
				this.end = end;
			}

		}

		/**
		 * data_num is a String, so it is neither summed nor checked here.
		 */
		public static class integralExplain {

			/**
			 * 行为
			 */
			private String action;
			/**
			 * 获得的咖啡豆
			 */
			private String data_num;
			/**
			 * 说明
			 */
			private String ex;

			public String getAction() {
				return action;
			}

			public void setAction(String action) {
				this.action = action;
			}

			public String getData_num() {
				return data_num;
			}

			public void setData_num(String data_num) {
				this.data_num = data_num;
			}

			public String getEx() {
				return ex;
			}

			public void setEx(String ex) {
				this.ex = ex;
			}

		}

	}

}
