/*
 * Holds one topic and its replies, both at the root of the object rather than under a data field.
 * TopicInfo carries the topic text, creator, a count and image and voice attachments; each
 * TopicReplyInfo carries one reply with its author, text, time, attachments and like state. Counts
 * and durations are kept as text, so any arithmetic on them needs parsing first.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 话题详情和回复列表
 */
public class TopicDetailResult extends BaseResult {

	/**
	 * Null until set; replyList is likewise null until set, which a reader must tell apart from an
	 * empty reply list.
	 */
	private TopicInfo topicInfo;
	private List<TopicReplyInfo> replyList;

	public TopicInfo getTopicInfo() {
		return topicInfo;
	}

	public void setTopicInfo(TopicInfo topicInfo) {
		this.topicInfo = topicInfo;
	}

	public List<TopicReplyInfo> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<TopicReplyInfo> replyList) {
		this.replyList = replyList;
	}

	public static class TopicInfo {

		private String topic_name;
		private String creater;
		private String content;
		private String count;
		/**
		 * The three attachment fields are independent, so this class allows an image, a voice
		 * clip, both or neither.
		 */
		private String img_url;
		private String voice_url;
		private String voice_time_long;

		public String getTopic_name() {
			return topic_name;
		}

		public void setTopic_name(String topic_name) {
			this.topic_name = topic_name;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getVoice_url() {
			return voice_url;
		}

		public void setVoice_url(String voice_url) {
			this.voice_url = voice_url;
		}

		public String getVoice_time_long() {
			return voice_time_long;
		}

		public void setVoice_time_long(String voice_time_long) {
			this.voice_time_long = voice_time_long;
		}

	}

	public static class TopicReplyInfo {

		private String feed_id;
		private String uid;
		private String uname;
		private String avatar;
		private String feed_content;
		/**
		 * publish_time is text with no format enforced here.
		 */
		private String publish_time;
		/**
		 * 点赞数
		 */
		private String dignum;
		/**
		 * Replies carry the same three attachment fields as TopicInfo, with the same names and
		 * types.
		 */
		private String img_url;
		private String voice_url;
		private String voice_time_long;
		/**
		 * 是否已点赞
		 */
		private boolean isdig;

		public String getFeed_id() {
			return feed_id;
		}

		public void setFeed_id(String feed_id) {
			this.feed_id = feed_id;
		}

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

		public String getFeed_content() {
			return feed_content;
		}

		public void setFeed_content(String feed_content) {
			this.feed_content = feed_content;
		}

		public String getPublish_time() {
			return publish_time;
		}

		public void setPublish_time(String publish_time) {
			this.publish_time = publish_time;
		}

		public String getDignum() {
			return dignum;
		}

		/**
		 * dignum is a String, so changing the count locally means parsing it, adjusting it and
		 * writing it back as text; isdig is false unless set.
		 */
		public void setDignum(String dignum) {
			this.dignum = dignum;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getVoice_url() {
			return voice_url;
		}

		public void setVoice_url(String voice_url) {
			this.voice_url = voice_url;
		}

		public String getVoice_time_long() {
			return voice_time_long;
		}

		public void setVoice_time_long(String voice_time_long) {
			this.voice_time_long = voice_time_long;
		}

		/**
		 * The getter is isIsdig because the field itself is named isdig and a boolean getter takes
		 * the is prefix; renaming the field means renaming both accessors.
		 */
		public boolean isIsdig() {
			return isdig;
		}

		public void setIsdig(boolean isdig) {
			this.isdig = isdig;
		}

	}

}
