/*
 * Bundles one forum post with its replies. threadInfo holds the post's title, HTML body, author,
 * board name, optional voice clip and counters. replyList holds each reply with its author, text,
 * image, voice clip, like count and whether the current user has liked it. Counters and times are
 * strings and are not parsed here, and both top-level fields start as null and are set
 * independently.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 帖子详情和回复列表
 */
public class ForumDetailResult extends BaseResult {

	/**
	 * Null until setThreadInfo runs, and nothing ties it to replyList being set.
	 */
	private PostInfo threadInfo;
	/**
	 * The same List reference is stored and returned, so adding a reply through getReplyList
	 * changes this object.
	 */
	private List<ForumReplyInfo> replyList;

	public PostInfo getThreadInfo() {
		return threadInfo;
	}

	public void setThreadInfo(PostInfo threadInfo) {
		this.threadInfo = threadInfo;
	}

	public List<ForumReplyInfo> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<ForumReplyInfo> replyList) {
		this.replyList = replyList;
	}

	public static class PostInfo {

		private String title;
		/**
		 * HTML
		 */
		private String content;
		private String uname;
		private String avatar;
		private String post_uid;
		private String post_time;
		private String authority_level;
		private String weiba_name;
		/**
		 * voice_url and voice_time_long go together; the length is text, so a player must parse it
		 * and handle either field being null.
		 */
		private String voice_url;
		private String voice_time_long;
		/**
		 * praise, favorite and reply_count are counters held as strings. reply_count is a separate
		 * value from replyList.size(), and nothing here keeps the two equal.
		 */
		private String praise;
		private String favorite;
		private String reply_count;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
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

		public String getPost_uid() {
			return post_uid;
		}

		public void setPost_uid(String post_uid) {
			this.post_uid = post_uid;
		}

		public String getPost_time() {
			return post_time;
		}

		public void setPost_time(String post_time) {
			this.post_time = post_time;
		}

		public String getAuthority_level() {
			return authority_level;
		}

		public void setAuthority_level(String authority_level) {
			this.authority_level = authority_level;
		}

		public String getWeiba_name() {
			return weiba_name;
		}

		public void setWeiba_name(String weiba_name) {
			this.weiba_name = weiba_name;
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

		public String getPraise() {
			return praise;
		}

		public void setPraise(String praise) {
			this.praise = praise;
		}

		public String getFavorite() {
			return favorite;
		}

		public void setFavorite(String favorite) {
			this.favorite = favorite;
		}

		public String getReply_count() {
			return reply_count;
		}

		public void setReply_count(String reply_count) {
			this.reply_count = reply_count;
		}

	}

	public static class ForumReplyInfo {

		private String reply_id;
		private String uid;
		private String uname;
		private String avatar;
		private String content;
		/**
		 * The creation time is kept as a raw string, with no format fixed here.
		 */
		private String ctime;
		/**
		 * 点赞数
		 */
		private String dignum;
		/**
		 * imgurl is a single string, so a reply carries at most one image reference in this model.
		 */
		private String imgurl;
		private String voice_url;
		private String voice_time_long;
		/**
		 * 是否已点赞
		 */
		private boolean isdig;

		public String getReply_id() {
			return reply_id;
		}

		public void setReply_id(String reply_id) {
			this.reply_id = reply_id;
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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getDignum() {
			return dignum;
		}

		public void setDignum(String dignum) {
			this.dignum = dignum;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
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
		 * The getter is named isIsdig after the boolean field isdig, and it returns false when the
		 * field was never set.
		 */
		public boolean isIsdig() {
			return isdig;
		}

		public void setIsdig(boolean isdig) {
			this.isdig = isdig;
		}

	}

}
