/*
 * Message counter response wrapping one MessageData with the praise, reply and mention counts.
 */
package com.brarolor.bean;

public class GetMessageData extends BaseResult {
	private MessageData data;

	public MessageData getData() {
		return data;
	}

	public void setData(MessageData data) {
		this.data = data;
	}

	/**
	 * All three counts are Strings, so a badge total needs parsing: "2", "3" and "1" sum to 6 only
	 * after Integer.parseInt, and a null count must be handled first.
	 */
	public static class MessageData {
		/**
		 * 赞的数量
		 */
		private String post_praise;
		/**
		 * 评论的数量
		 */
		private String reply;
		/**
		 * @我的数量
		 */
		private String ait;

		public String getPost_praise() {
			return post_praise;
		}

		public void setPost_praise(String post_praise) {
			this.post_praise = post_praise;
		}

		public String getReply() {
			return reply;
		}

		public void setReply(String reply) {
			this.reply = reply;
		}

		public String getAit() {
			return ait;
		}

		public void setAit(String ait) {
			this.ait = ait;
		}

	}

}
