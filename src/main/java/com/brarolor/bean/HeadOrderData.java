/*
 * Carries the header data for the points page in one nested HeadData object, all as strings:
 * avatar, grade name, experience, the grade's upper bound, the gap to the next grade and the score
 * balance.
 */
package com.brarolor.bean;

/**
 * 我的积分：头部信息
 */
public class HeadOrderData extends BaseResult {

	private HeadData data;

	public HeadData getData() {
		return data;
	}

	public void setData(HeadData data) {
		this.data = data;
	}

	public static class HeadData {

		private String portrait;
		private String gradeName;
		/**
		 * 本等级的经验上限
		 */
		private String gradeEnd;
		private String experience;
		/**
		 * upgradeGap is supplied, not derived. With gradeEnd "500" and experience "320" one would
		 * expect "180", but nothing here computes or checks that.
		 */
		private String upgradeGap;
		/**
		 * 咖啡豆
		 */
		private String score;

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		public String getGradeName() {
			return gradeName;
		}

		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}

		public String getGradeEnd() {
			return gradeEnd;
		}

		public void setGradeEnd(String gradeEnd) {
			this.gradeEnd = gradeEnd;
		}

		public String getExperience() {
			return experience;
		}

		public void setExperience(String experience) {
			this.experience = experience;
		}

		public String getUpgradeGap() {
			return upgradeGap;
		}

		public void setUpgradeGap(String upgradeGap) {
			this.upgradeGap = upgradeGap;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

	}

}
