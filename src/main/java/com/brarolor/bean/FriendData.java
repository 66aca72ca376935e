/*
 * Holds one list of users, each with an id, a name, an avatar and a level as strings. The same
 * entry shape serves both the follow and the fan listings, so nothing in an entry says which
 * relation it came from.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 关注、粉丝列表
 */
public class FriendData extends BaseResult {

	private List<FriendList> list;

	public List<FriendList> getList() {
		return list;
	}

	public void setList(List<FriendList> list) {
		this.list = list;
	}

	public static class FriendList {

		private String user_id;
		private String uname;
		private String avatar;
		/**
		 * Level is text and is not checked against any range here.
		 */
		private String level;

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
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

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

	}

}
