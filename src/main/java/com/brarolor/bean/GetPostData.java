/*
 * Wraps a single posting-permission code string in a nested PostData object, so readers must
 * null-check data before reading the code.
 */
package com.brarolor.bean;

/**
 * 发帖权限设置
 */
public class GetPostData extends BaseResult {

	private PostData data;

	public PostData getData() {
		return data;
	}

	public void setData(PostData data) {
		this.data = data;
	}

	public static class PostData {

		/**
		 * 0 所有人 1 好友 2 禁止
		 */
		private String permission;

		public String getPermission() {
			return permission;
		}

		public void setPermission(String permission) {
			this.permission = permission;
		}

	}

}
