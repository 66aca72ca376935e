/*
 * Forum front page response: sign-in state plus hot topics, hot boards and hot threads. Its nested
 * Topic, Weibar and HotPost types are reused by the separate list responses AllTopicResult,
 * AllForumResult, ForumListResult and ForumTabTwoResult, so a field change here affects all of
 * them.
 */
package com.brarolor.bean;

import java.io.Serializable;
import java.util.List;

public class ForumTabOneResult extends BaseResult {

	/**
	 * 返回签到参数
	 */
	private SignObj signArr;
	/**
	 * Each list is null until set and is returned without copying, so callers must check for null
	 * before iterating.
	 */
	private List<Topic> hotTopic;
	private List<Weibar> hotWeiba;
	private List<HotPost> hotThread;

	public SignObj getSignArr() {
		return signArr;
	}

	public void setSignArr(SignObj signArr) {
		this.signArr = signArr;
	}

	public List<Topic> getHotTopic() {
		return hotTopic;
	}

	public void setHotTopic(List<Topic> hotTopic) {
		this.hotTopic = hotTopic;
	}

	public List<Weibar> getHotWeiba() {
		return hotWeiba;
	}

	public void setHotWeiba(List<Weibar> hotWeiba) {
		this.hotWeiba = hotWeiba;
	}

	public List<HotPost> getHotThread() {
		return hotThread;
	}

	public void setHotThread(List<HotPost> hotThread) {
		this.hotThread = hotThread;
	}

	/**
	 * Serializable, so a Topic can travel through Java serialization such as
	 * Bundle.putSerializable; no serialVersionUID is declared, so the computed default changes
	 * when fields change.
	 */
	public static class Topic implements Serializable {

		private String topic_id;
		private String topic_name;

		public String getTopic_id() {
			return topic_id;
		}

		public void setTopic_id(String topic_id) {
			this.topic_id = topic_id;
		}

		public String getTopic_name() {
			return topic_name;
		}

		public void setTopic_name(String topic_name) {
			this.topic_name = topic_name;
		}

	}

	/**
	 * Serializable like Topic, with the same default serialVersionUID behaviour.
	 */
	public static class Weibar implements Serializable {
		private String weiba_id;
		private String avatar_middle;
		private String weiba_name;

		public String getWeiba_id() {
			return weiba_id;
		}

		public void setWeiba_id(String weiba_id) {
			this.weiba_id = weiba_id;
		}

		public String getAvatar_middle() {
			return avatar_middle;
		}

		public void setAvatar_middle(String avatar_middle) {
			this.avatar_middle = avatar_middle;
		}

		public String getWeiba_name() {
			return weiba_name;
		}

		public void setWeiba_name(String weiba_name) {
			this.weiba_name = weiba_name;
		}

	}

	/**
	 * Unlike Topic and Weibar, HotPost is not Serializable, so writing one through Java
	 * serialization throws NotSerializableException.
	 */
	public static class HotPost {
		/**
		 * 帖子Id
		 */
		private String post_id;
		private String title;
		/**
		 * 图片地址如果为空说明无图片
		 */
		private String imgurl;
		/**
		 * 点赞数
		 */
		private String praise;
		/**
		 * 收藏数
		 */
		private String favorite;
		/**
		 * reply_count, like praise and favorite, is text and must be parsed before arithmetic.
		 */
		private String reply_count;

		public String getPost_id() {
			return post_id;
		}

		public void setPost_id(String post_id) {
			this.post_id = post_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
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

	public static class SignObj {
		/**
		 * isSign defaults to false, so an unset SignObj reads as not signed in; its getter is
		 * named getIsSign.
		 */
		private boolean isSign;
		private String lxSignDay;

		public boolean getIsSign() {
			return isSign;
		}

		public void setIsSign(boolean isSign) {
			this.isSign = isSign;
		}

		public String getLxSignDay() {
			return lxSignDay;
		}

		public void setLxSignDay(String lxSignDay) {
			this.lxSignDay = lxSignDay;
		}

	}
}
