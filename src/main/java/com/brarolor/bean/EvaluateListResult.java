/*
 * Returns a list of assessments, each tagged with a level code, together with two flags that say
 * whether the middle and higher tiers are open. Nothing here ties the level codes in the list to
 * those flags, so entries of level 2 or 3 are not filtered out when a flag is false.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 评估列表
 */
public class EvaluateListResult extends BaseResult {

	private List<EvaluateInfo> list;
	/**
	 * 中级是否开放
	 */
	private boolean middle_show;
	/**
	 * 高级是否开放
	 */
	private boolean height_show;

	public List<EvaluateInfo> getList() {
		return list;
	}

	public void setList(List<EvaluateInfo> list) {
		this.list = list;
	}

	public boolean isMiddle_show() {
		return middle_show;
	}

	public void setMiddle_show(boolean middle_show) {
		this.middle_show = middle_show;
	}

	public boolean isHeight_show() {
		return height_show;
	}

	public void setHeight_show(boolean height_show) {
		this.height_show = height_show;
	}

	public static class EvaluateInfo {

		private String id;
		private String name;
		/**
		 * 1 初级 2 中级 3 高级
		 */
		private String level;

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

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

	}

}
