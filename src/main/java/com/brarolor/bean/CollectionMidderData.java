package com.brarolor.bean;

import java.util.List;

/**
 * 我的收藏：帖子
 */
public class CollectionMidderData extends BaseResult {

	private List<DataMidder> data;

	public List<DataMidder> getData() {
		return data;
	}

	public void setData(List<DataMidder> data) {
		this.data = data;
	}

	public static class DataMidder {

		/**
		 * 收藏记录ID
		 */
		private String id;
		private String post_id;
		private String title;
		private String picUrl;
		private String commentNum;
		private String likeNum;
		private String enshrineNum;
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

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(String commentNum) {
			this.commentNum = commentNum;
		}

		public String getLikeNum() {
			return likeNum;
		}

		public void setLikeNum(String likeNum) {
			this.likeNum = likeNum;
		}

		public String getEnshrineNum() {
			return enshrineNum;
		}

		public void setEnshrineNum(String enshrineNum) {
			this.enshrineNum = enshrineNum;
		}

		public boolean isCanRemove() {
			return canRemove;
		}

		public void setCanRemove(boolean canRemove) {
			this.canRemove = canRemove;
		}

	}

}
