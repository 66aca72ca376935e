/*
 * Single wrong-question record under the key ktinfo, using its own ErrorParse type with the same
 * fields as ErrorTopicListResult.ErrorParse but no setExamQ, so the two types are not
 * interchangeable.
 */
package com.brarolor.bean;

import com.google.gson.JsonArray;

public class ErrorTopicResult extends BaseResult {
	private ErrorParse ktinfo;

	public ErrorParse getKtinfo() {
		return ktinfo;
	}

	public void setKtinfo(ErrorParse ktinfo) {
		this.ktinfo = ktinfo;
	}

	/**
	 * Non-static inner class, so building one outside this type needs an ErrorTopicResult
	 * instance: result.new ErrorParse().
	 */
	public class ErrorParse {
		/**
		 * 原题库ID
		 */
		private String id;
		private String subject;
		private String right_key;
		private String user_answer;
		private String analyze;
		/**
		 * option stays a raw Gson JsonArray; reading each option's content is left to the caller.
		 */
		private JsonArray option;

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
