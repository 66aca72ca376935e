/*
 * Home page response with the class list and carousel pictures. Fields of this type and its nested
 * types are public as well as having accessors, so code may set them directly and bypass the
 * setters.
 */
package com.brarolor.bean;

import java.util.List;

public class OpenMainData extends BaseResult {

	/**
	 * 主页班级列表
	 */
	public List<classesList> classesLists;
	/**
	 * 轮播图片
	 */
	public List<rotatePic> rotatePics;
	/**
	 * Returns the same list object, not a copy; it is null until set.
	 */
	public List<classesList> getClassesLists() {
		return classesLists;
	}
	public void setClassesLists(List<classesList> classesLists) {
		this.classesLists = classesLists;
	}
	public List<rotatePic> getRotatePics() {
		return rotatePics;
	}
	public void setRotatePics(List<rotatePic> rotatePics) {
		this.rotatePics = rotatePics;
	}
	

	public static class rotatePic {
		public String picUrl;

		public String getPicUrl() {
			return picUrl;
		}
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		
	}
	/**
	 * One class card on the home page; studyNumber is a String, so showing or comparing learner
	 * counts needs parsing first.
	 */
	public static class classesList {
		/**
		 * 班级ID
		 */
		public String classId;
		/**
		 * 班级名称
		 */
		public String name;
		/**
		 * 封面地址
		 */
		public String cover_url;
		/**
		 * 在学人数
		 */
		public String studyNumber;
		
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
		public String getCover_url() {
			return cover_url;
		}
		public void setCover_url(String cover_url) {
			this.cover_url = cover_url;
		}
		public String getStudyNumber() {
			return studyNumber;
		}
		public void setStudyNumber(String studyNumber) {
			this.studyNumber = studyNumber;
		}

	}
}
