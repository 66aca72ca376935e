/*
 * Full forum listing: BaseResult plus a list of ForumTabOneResult.Weibar entries, so it shares
 * that type with the hot-board list.
 */
package com.brarolor.bean;

import java.util.List;

public class AllForumResult extends BaseResult {
	private List<ForumTabOneResult.Weibar> list;

	public List<ForumTabOneResult.Weibar> getList() {
		return list;
	}

	public void setList(List<ForumTabOneResult.Weibar> list) {
		this.list = list;
	}

}
