package com.brarolor.bean;

import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提交答案的结果：得分和错题
 */
public class AnswerResult extends BaseResult {

	/**
	 * 得分
	 */
	private String score;
	/**
	 * 错题列表
	 */
	private List<ErrorItem> errarr;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<ErrorItem> getErrarr() {
		return errarr;
	}

	public void setErrarr(List<ErrorItem> errarr) {
		this.errarr = errarr;
	}

	/**
	 * 错题（放入Intent传给解析页，所以实现Parcelable）
	 */
	public static class ErrorItem implements Parcelable {

		/**
		 * 题号
		 */
		private String order;
		/**
		 * 错题ID
		 */
		private String errktid;

		public ErrorItem() {
		}

		protected ErrorItem(Parcel in) {
			order = in.readString();
			errktid = in.readString();
		}

		public static final Creator<ErrorItem> CREATOR = new Creator<ErrorItem>() {
			@Override
			public ErrorItem createFromParcel(Parcel in) {
				return new ErrorItem(in);
			}

			@Override
			public ErrorItem[] newArray(int size) {
				return new ErrorItem[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(order);
			dest.writeString(errktid);
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}

		public String getErrktid() {
			return errktid;
		}

		public void setErrktid(String errktid) {
			this.errktid = errktid;
		}

	}

}
