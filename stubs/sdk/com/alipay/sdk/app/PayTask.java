package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK: no payment is made, pay() answers "cancelled by the user"
 * in Alipay's result form. Only a test (in this package) can change the answer, through
 * {@link #answer}.
 */
public class PayTask {

	/** Gives the result string for an order. */
	interface Answer {
		String pay(String payInfo);
	}

	static Answer answer = new Answer() {
		@Override
		public String pay(String payInfo) {
			return "resultStatus={6001};memo={用户取消};result={}";
		}
	};

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo, boolean showLoading) {
		return answer.pay(payInfo);
	}
}
