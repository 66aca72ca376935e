/*
 * Carries the profile header for the current user in a nested object of the lowercase class data:
 * name, avatar, member flag, four counts and grade name.
 */
package com.brarolor.bean;

/**
 * 我的：头部信息
 */
public class MineData extends BaseResult {

	/**
	 * The field, getter and setter all use the class named data as the type, so the field name and
	 * the type name are the same word; Java resolves them separately.
	 */
	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	public static class data {

		private String uname;
		private String portrait;
		/**
		 * 1 会员 0 非会员
		 */
		private int isVip;
		private String enshrineNumber;
		private String postNumber;
		private String courseNumber;
		private String fansNumber;
		private String gradeName;

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		/**
		 * isVip is an int, unlike the string flags elsewhere. If it is never set it stays 0, which
		 * the field comment maps to non-member, so a missing value reads as non-member.
		 */
		public int getIsVip() {
			return isVip;
		}

		public void setIsVip(int isVip) {
			this.isVip = isVip;
		}

		public String getEnshrineNumber() {
			return enshrineNumber;
		}

		public void setEnshrineNumber(String enshrineNumber) {
			this.enshrineNumber = enshrineNumber;
		}

		public String getPostNumber() {
			return postNumber;
		}

		public void setPostNumber(String postNumber) {
			this.postNumber = postNumber;
		}

		public String getCourseNumber() {
			return courseNumber;
		}

		public void setCourseNumber(String courseNumber) {
			this.courseNumber = courseNumber;
		}

		public String getFansNumber() {
			return fansNumber;
		}

		public void setFansNumber(String fansNumber) {
			this.fansNumber = fansNumber;
		}

		public String getGradeName() {
			return gradeName;
		}

		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}

	}

}
