/*
 * Holds a list of course entries with an id, a name, an intro, a cover URL and lesson and learner
 * counts as strings. Its entry fields match CollegeData.College field for field, yet the two are
 * distinct types that cannot be swapped.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 公开课、学院课程列表
 */
public class OpenClassData extends BaseResult {

	private List<OpenClass> data;

	public List<OpenClass> getData() {
		return data;
	}

	public void setData(List<OpenClass> data) {
		this.data = data;
	}

	public static class OpenClass {

		private String id;
		private String name;
		private String intro;
		private String cover_url;
		/**
		 * Counts are text, so "12" must be parsed, for example with Integer.parseInt, before it
		 * can be added to other counts.
		 */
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

}
