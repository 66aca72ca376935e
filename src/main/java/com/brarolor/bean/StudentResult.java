/*
 * Holds the list of students for a course, each with a user ID, user name and avatar kept as text.
 * The list is null until set, which a reader must tell apart from an empty list.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 学过该课程的学员
 */
public class StudentResult extends BaseResult {

	private List<Student> data;

	public List<Student> getData() {
		return data;
	}

	public void setData(List<Student> data) {
		this.data = data;
	}

	public static class Student {

		private String uid;
		private String uname;
		private String avatar;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

	}

}
