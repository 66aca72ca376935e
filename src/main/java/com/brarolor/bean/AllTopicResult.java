/*
 * Full topic listing: BaseResult plus a list of ForumTabOneResult.Topic entries, the same type
 * used for the hot-topic list.
 */
package com.brarolor.bean;

import java.util.List;

public class AllTopicResult extends BaseResult {

	private List<ForumTabOneResult.Topic> list;

	public List<ForumTabOneResult.Topic> getList() {
		return list;
	}

	public void setList(List<ForumTabOneResult.Topic> list) {
		this.list = list;
	}

}
