/*
 * List of exam questions. Each ExamQ is a static holder whose option array stays raw JSON;
 * ErrorTopicListResult.ErrorParse.setExamQ copies most of its fields into a wrong-answer record.
 */
package com.brarolor.bean;

import com.google.gson.JsonArray;

import java.util.List;

public class ExamQresult extends BaseResult {

	private List<ExamQ> list;

	public List<ExamQ> getList() {
		return list;
	}

	public void setList(List<ExamQ> list) {
		this.list = list;
	}

	public static class ExamQ {
	
		private String id;
		
		/**
		 * kj_id is one of the two fields, with create_time, that setExamQ does not copy into an
		 * ErrorParse.
		 */
		private String kj_id;
		private String subject;
		/**
		 * 例 {"content":"选项的内容","score":1} 此处为单选且只有一个选项
		 */
		private JsonArray option;
		private String right_key;
		private String analyze;
		private String create_time;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getRight_key() {
			return right_key;
		}
		public void setRight_key(String right_key) {
			this.right_key = right_key;
		}
		public String getAnalyze() {
			return analyze;
		}
		public void setAnalyze(String analyze) {
			this.analyze = analyze;
		}
		public String getCreate_time() {
			return create_time;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public String getKj_id() {
			return kj_id;
		}
		public void setKj_id(String kj_id) {
			this.kj_id = kj_id;
		}
		/**
		 * Returns the stored JsonArray itself, so edits made through it change this question's
		 * options.
		 */
		public JsonArray getOption() {
			return option;
		}
		public void setOption(JsonArray option) {
			this.option = option;
		}	

}
}
