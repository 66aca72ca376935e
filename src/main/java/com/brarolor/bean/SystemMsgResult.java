/*
 * Holds system notices two levels down: data is a MsgData whose list holds the SystemMsg entries,
 * so callers go through getData().getList() and must allow for either step to return null. Each
 * entry keeps its title, date and content as text.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 系统通知
 */
public class SystemMsgResult extends BaseResult {

	private MsgData data;

	public MsgData getData() {
		return data;
	}

	public void setData(MsgData data) {
		this.data = data;
	}

	public static class MsgData {

		private List<SystemMsg> list;

		public List<SystemMsg> getList() {
			return list;
		}

		public void setList(List<SystemMsg> list) {
			this.list = list;
		}

	}

	public static class SystemMsg {

		/**
		 * 标题
		 */
		private String name;
		private String date;
		private String content;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}

}
