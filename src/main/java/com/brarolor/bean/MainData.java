/*
 * Gathers the home page content into four independent lists: carousel pictures, recommended
 * courses, featured posts and student posts. Each list starts null and is stored and returned by
 * reference. A carousel entry carries both an in-app target (type plus content_id) and an external
 * url, and skip_target says which of the two applies. The two post kinds share the same field set
 * but are separate classes.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 首页
 */
public class MainData extends BaseResult {

	/**
	 * 轮播图片
	 */
	private List<rotatePic> rotatePics;
	/**
	 * 推荐课程
	 */
	private List<classesList> classesLists;
	/**
	 * 精品帖
	 */
	private List<boutiquePostList> boutiquePostLists;
	/**
	 * 学员帖
	 */
	private List<studentPostList> studentPostLists;

	public List<rotatePic> getRotatePics() {
		return rotatePics;
	}

	public void setRotatePics(List<rotatePic> rotatePics) {
		this.rotatePics = rotatePics;
	}

	public List<classesList> getClassesLists() {
		return classesLists;
	}

	public void setClassesLists(List<classesList> classesLists) {
		this.classesLists = classesLists;
	}

	public List<boutiquePostList> getBoutiquePostLists() {
		return boutiquePostLists;
	}

	public void setBoutiquePostLists(List<boutiquePostList> boutiquePostLists) {
		this.boutiquePostLists = boutiquePostLists;
	}

	public List<studentPostList> getStudentPostLists() {
		return studentPostLists;
	}

	public void setStudentPostLists(List<studentPostList> studentPostLists) {
		this.studentPostLists = studentPostLists;
	}

	/**
	 * For example, skip_target "1" with type "3" and content_id "88" describes post 88 inside the
	 * app, and url is not the target in that case; skip_target "2" points to url instead.
	 */
	public static class rotatePic {

		private String picUrl;
		/**
		 * 外部链接
		 */
		private String url;
		/**
		 * 1 课程 2 商品 3 帖子 4 话题 5 论坛
		 */
		private String type;
		/**
		 * Pairs with type: the same content_id value names different things under different type
		 * codes.
		 */
		private String content_id;
		private String title;
		/**
		 * 1 应用内 2 外部链接
		 */
		private String skip_target;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getContent_id() {
			return content_id;
		}

		public void setContent_id(String content_id) {
			this.content_id = content_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSkip_target() {
			return skip_target;
		}

		public void setSkip_target(String skip_target) {
			this.skip_target = skip_target;
		}

	}

	/**
	 * Course fields here are named classId and studyNumber rather than the id and learn_num names
	 * used by the other course beans, so code that maps between them must rename the fields.
	 */
	public static class classesList {

		private String classId;
		private String name;
		private String cover_url;
		private String studyNumber;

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

	/**
	 * The field set is identical to studentPostList, yet the two classes are unrelated types. A
	 * change to one must be copied to the other by hand, and a list of one cannot be passed where
	 * the other is expected.
	 */
	public static class boutiquePostList {

		private String postId;
		private String title;
		private String picUrl;
		private String enshrineNum;

		public String getPostId() {
			return postId;
		}

		public void setPostId(String postId) {
			this.postId = postId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getEnshrineNum() {
			return enshrineNum;
		}

		public void setEnshrineNum(String enshrineNum) {
			this.enshrineNum = enshrineNum;
		}

	}

	public static class studentPostList {

		private String postId;
		private String title;
		private String picUrl;
		private String enshrineNum;

		public String getPostId() {
			return postId;
		}

		public void setPostId(String postId) {
			this.postId = postId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getEnshrineNum() {
			return enshrineNum;
		}

		public void setEnshrineNum(String enshrineNum) {
			this.enshrineNum = enshrineNum;
		}

	}

}
