/*
 * Carries a list of course entries, each with an id, a name, a short intro, a cover image URL and
 * two counters held as text. Getters return the stored references directly, and nothing here
 * copies or checks the data.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 学院课程列表
 */
public class CollegeData extends BaseResult {

	private List<College> data;

	public List<College> getData() {
		return data;
	}

	public void setData(List<College> data) {
		this.data = data;
	}

	public static class College {

		private String id;
		private String name;
		private String intro;
		private String cover_url;
		/**
		 * Counts are kept as strings, so any arithmetic or sorting needs parsing first, and a
		 * non-numeric value would fail at that point rather than here.
		 */
		private String learn_num;
		private String lesson_num;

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

		public String getLearn_num() {
			return learn_num;
		}

		public void setLearn_num(String learn_num) {
			this.learn_num = learn_num;
		}

		public String getLesson_num() {
			return lesson_num;
		}

		public void setLesson_num(String lesson_num) {
			this.lesson_num = lesson_num;
		}

	}

}
