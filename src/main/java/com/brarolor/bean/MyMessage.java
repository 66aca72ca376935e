/*
 * Lists private conversations through two levels: data wraps dialogueList. Each item gives the
 * other party's id, name and portrait, plus a content string, its type code and a date. Reading an
 * item needs both getData() and getDialogueList() to return non-null values.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 私信会话列表
 */
public class MyMessage extends BaseResult {

	private MessageData data;

	public MessageData getData() {
		return data;
	}

	public void setData(MessageData data) {
		this.data = data;
	}

	public static class MessageData {

		private List<MyMessageItem> dialogueList;

		public List<MyMessageItem> getDialogueList() {
			return dialogueList;
		}

		public void setDialogueList(List<MyMessageItem> dialogueList) {
			this.dialogueList = dialogueList;
		}

	}

	/**
	 * MyMessageItem is nested directly in MyMessage, not in MessageData, though only MessageData's
	 * list uses it here.
	 */
	public static class MyMessageItem {

		/**
		 * 对方的用户ID
		 */
		private String uid;
		private String uname;
		private String portrait;
		/**
		 * 1 文字
		 */
		private String chat_type;
		/**
		 * content is read as text; only chat_type "1" is documented, so other types are not
		 * described here.
		 */
		private String content;
		private String date;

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

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		public String getChat_type() {
			return chat_type;
		}

		public void setChat_type(String chat_type) {
			this.chat_type = chat_type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

	}

}
