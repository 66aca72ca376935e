package com.brarolor.bean;

import java.util.List;

/**
 * 聊天记录
 */
public class ChatMessage extends BaseResult {

	private ChatData data;

	public ChatData getData() {
		return data;
	}

	public void setData(ChatData data) {
		this.data = data;
	}

	public static class ChatData {

		private List<ChatMessageItem> chatRecordList;

		public List<ChatMessageItem> getChatRecordList() {
			return chatRecordList;
		}

		public void setChatRecordList(List<ChatMessageItem> chatRecordList) {
			this.chatRecordList = chatRecordList;
		}

	}

	public static class ChatMessageItem {

		/**
		 * 0 对方 1 自己
		 */
		private int user_identity;
		/**
		 * 1 文字 2 语音
		 */
		private String chat_type;
		private String content;
		private String voice_url;
		private String date;
		private String portrait;

		public int getUser_identity() {
			return user_identity;
		}

		public void setUser_identity(int user_identity) {
			this.user_identity = user_identity;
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

		public String getVoice_url() {
			return voice_url;
		}

		public void setVoice_url(String voice_url) {
			this.voice_url = voice_url;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

	}

}
