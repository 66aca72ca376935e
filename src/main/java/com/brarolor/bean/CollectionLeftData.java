package com.brarolor.bean;

import java.util.List;

/**
 * 我的收藏：课程
 */
public class CollectionLeftData extends BaseResult {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {

		/**
		 * 收藏记录ID
		 */
		private String id;
		private String classId;
		private String name;
		private String intro;
		private String cover_url;
		private String learnNum;
		private String total_lesson;
		/**
		 * 接口不返回，默认可删除
		 */
		private boolean canRemove = true;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getClassId() {
			return classId;
		}

		public void setClassId(String classId) {
			this.classId = classId;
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

		public String getLearnNum() {
			return learnNum;
		}

		public void setLearnNum(String learnNum) {
			this.learnNum = learnNum;
		}

		public String getTotal_lesson() {
			return total_lesson;
		}

		public void setTotal_lesson(String total_lesson) {
			this.total_lesson = total_lesson;
		}

		public boolean isCanRemove() {
			return canRemove;
		}

		public void setCanRemove(boolean canRemove) {
			this.canRemove = canRemove;
		}

	}

}
