/*
 * List of wrongly answered questions, each an ErrorParse that can be filled from an ExamQ through
 * setExamQ while user_answer is set separately.
 */
package com.brarolor.bean;

import com.google.gson.JsonArray;

import java.util.List;

public class ErrorTopicListResult extends BaseResult {
	private List<ErrorParse> list;

	public List<ErrorParse> getList() {
		return list;
	}

	public void setList(List<ErrorParse> list) {
		this.list = list;
	}
	/**
	 * Non-static inner class: code outside this type needs an ErrorTopicListResult instance to
	 * create one, as outer.new ErrorParse().
	 */
	public class ErrorParse{
		/**
		 * 原题库ID
		 */
		private String id;
		private String subject;
		private String right_key;
		private String user_answer;
		private String analyze;
		private JsonArray option;
		/**
		 * Copies id, subject, option, right_key and analyze from exam; kj_id and create_time are
		 * not carried over, user_answer is left unchanged, and the option JsonArray object is
		 * shared rather than copied. A null exam throws NullPointerException at the first getter.
		 */
		public void setExamQ(ExamQresult.ExamQ exam){
			setId(exam.getId());
			setSubject(exam.getSubject());
			setOption(exam.getOption());
			setRight_key(exam.getRight_key());
			setAnalyze(exam.getAnalyze());
		}
		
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

		public String getUser_answer() {
			return user_answer;
		}

		public void setUser_answer(String user_answer) {
			this.user_answer = user_answer;
		}

		public String getAnalyze() {
			return analyze;
		}

		public void setAnalyze(String analyze) {
			this.analyze = analyze;
		}

		public JsonArray getOption() {
			return option;
		}

		public void setOption(JsonArray option) {
			this.option = option;
		}
		
	}

}
