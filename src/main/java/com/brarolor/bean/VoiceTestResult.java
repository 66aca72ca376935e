/*
 * Holds speech-assessment output as a list of lines, each pairing a sample sentence with the
 * recognised sentence and a float score that is 0 until set. Only VoiceResult implements
 * Serializable, so single lines can go into an Intent while the outer holder cannot.
 */
package com.brarolor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 口语评测SDK返回的结果（不是接口数据）
 */
public class VoiceTestResult {

	private List<VoiceResult> lines;

	public List<VoiceResult> getLines() {
		return lines;
	}

	public void setLines(List<VoiceResult> lines) {
		this.lines = lines;
	}

	public static class VoiceResult implements Serializable {

		/**
		 * 示例句子
		 */
		private String sample;
		/**
		 * 识别出的句子
		 */
		private String usertext;
		private float score;

		public String getSample() {
			return sample;
		}

		public void setSample(String sample) {
			this.sample = sample;
		}

		public String getUsertext() {
			return usertext;
		}

		public void setUsertext(String usertext) {
			this.usertext = usertext;
		}

		public float getScore() {
			return score;
		}

		public void setScore(float score) {
			this.score = score;
		}

	}

}
