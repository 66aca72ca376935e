/*
 * Returns the user's own courses alongside a separate list of recommended courses. Each owned
 * course carries progress, a state description and two counters as strings, while a recommendation
 * carries only an id, a name and a cover. The two lists are independent, and nothing here stops a
 * course from appearing in both.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 我的课程
 */
public class MineClassData extends BaseResult {

	/**
	 * OrderData.Data is a different nested class with the same simple name, so imports and
	 * references must name the outer class to tell them apart.
	 */
	private List<Data> data;
	/**
	 * 推荐课程
	 */
	private List<recommend> recommend;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public List<recommend> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<recommend> recommend) {
		this.recommend = recommend;
	}

	public static class Data {

		private String id;
		private String name;
		private String intro;
		private String cover_url;
		/**
		 * 学习进度（整数）
		 */
		private String learning_rate;
		/**
		 * state_desc sits beside learning_rate. For example, learning_rate "40" is the integer
		 * progress, while state_desc is a separate string that the code does not derive from it.
		 */
		private String state_desc;
		private String lesson_num;
		private String learn_num;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getCover_url() {
			return cover_url;
		}

		public void setCover_url(String cover_url) {
			this.cover_url = cover_url;
		}

		public String getLearning_rate() {
			return learning_rate;
		}

		public void setLearning_rate(String learning_rate) {
			this.learning_rate = learning_rate;
		}

		public String getState_desc() {
			return state_desc;
		}

		public void setState_desc(String state_desc) {
			this.state_desc = state_desc;
		}

		public String getLesson_num() {
			return lesson_num;
		}

		public void setLesson_num(String lesson_num) {
			this.lesson_num = lesson_num;
		}

		public String getLearn_num() {
			return learn_num;
		}

		public void setLearn_num(String learn_num) {
			this.learn_num = learn_num;
		}

	}

	public static class recommend {

		private String id;
		private String name;
		private String cover_url;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCover_url() {
			return cover_url;
		}

		public void setCover_url(String cover_url) {
			this.cover_url = cover_url;
		}

	}

}
