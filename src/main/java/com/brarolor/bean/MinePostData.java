/*
 * Holds a list of the user's posts or replies in one shape: post id, author name, title, counters
 * and two times as strings, plus a local flag that marks whether the entry can be removed.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 我的帖子、我的回复
 */
public class MinePostData extends BaseResult {

	/**
	 * The element type is the nested class named list, so List<list> reads as a java.util.List of
	 * that class.
	 */
	private List<list> list;

	public List<list> getList() {
		return list;
	}

	public void setList(List<list> list) {
		this.list = list;
	}

	public static class list {

		private String post_id;
		private String uname;
		private String title;
		private String praise;
		/**
		 * reply_count is a stored counter, not computed from any list.
		 */
		private String reply_count;
		private String post_time;
		private String last_reply_time;
		/**
		 * 接口不返回，默认可删除
		 */
		private boolean canRemove = true;

		public String getPost_id() {
			return post_id;
		}

		public void setPost_id(String post_id) {
			this.post_id = post_id;
		}

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPraise() {
			return praise;
		}

		public void setPraise(String praise) {
			this.praise = praise;
		}

		public String getReply_count() {
			return reply_count;
		}

		public void setReply_count(String reply_count) {
			this.reply_count = reply_count;
		}

		public String getPost_time() {
			return post_time;
		}

		public void setPost_time(String post_time) {
			this.post_time = post_time;
		}

		public String getLast_reply_time() {
			return last_reply_time;
		}

		public void setLast_reply_time(String last_reply_time) {
			this.last_reply_time = last_reply_time;
		}

		/**
		 * canRemove starts true on every new instance, so it stays true unless setCanRemove(false)
		 * is called for that entry.
		 */
		public boolean isCanRemove() {
			return canRemove;
		}

		public void setCanRemove(boolean canRemove) {
			this.canRemove = canRemove;
		}

	}

}
