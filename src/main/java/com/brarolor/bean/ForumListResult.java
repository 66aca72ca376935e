/*
 * Posts of a single forum board: the board's weiba_name plus a list of HotPost entries shared with
 * ForumTabOneResult's hot-thread list.
 */
package com.brarolor.bean;

import java.util.List;

public class ForumListResult extends BaseResult {

	private String weiba_name;
	private List<ForumTabOneResult.HotPost> list;

	public String getWeiba_name() {
		return weiba_name;
	}

	public void setWeiba_name(String weiba_name) {
		this.weiba_name = weiba_name;
	}

	public List<ForumTabOneResult.HotPost> getList() {
		return list;
	}

	public void setList(List<ForumTabOneResult.HotPost> list) {
		this.list = list;
	}

}
