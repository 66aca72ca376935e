/*
 * Second forum tab: a list of ForumTabOneResult.HotPost entries with no board name, unlike
 * ForumListResult.
 */
package com.brarolor.bean;

import java.util.List;

public class ForumTabTwoResult extends BaseResult {
	private List<ForumTabOneResult.HotPost> list;

	public List<ForumTabOneResult.HotPost> getList() {
		return list;
	}

	public void setList(List<ForumTabOneResult.HotPost> list) {
		this.list = list;
	}

}
