/*
 * A text view that runs a CountDownTimer for totalSeconds seconds, ticking every countDownInterval
 * milliseconds, with defaults of 60 seconds and 1000 ms. It forwards each tick and the finish to
 * CountDownListenr. It writes no countdown text itself; only stop touches the text, and only to
 * clear it. The isStop flag, set by stop and cleared by start, makes the inner timer drop tick and
 * finish callbacks once stop has run.
 */
package com.brarolor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
	private long countDownInterval;
	private long totalSeconds;

	private long DEFAULT_INTERVAL = 1000L;
	private long DEFAULT_TOTAL = 60L;
	private CountDownListenr countDownListenr;
	private boolean isStop = false;
	private TimeCount timeCount;

	public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public long getCountDownInterval() {
		return countDownInterval;
	}

	public void setCountDownInterval(long countDownInterval) {
		this.countDownInterval = countDownInterval;
	}

	public long getTotalSeconds() {
		return totalSeconds;
	}

	public void setTotalSeconds(long totalSeconds) {
		this.totalSeconds = totalSeconds;
	}

	public CountDownTextView(Context context) {
		this(context, null);
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		countDownInterval = DEFAULT_INTERVAL;
		totalSeconds = DEFAULT_TOTAL;

	}

	/**
	 * Cancels any running timer and builds a new one from the current settings. Calling start
	 * again therefore restarts from the full total, and changed settings only take effect here.
	 */
	public void start() {
		isStop = false;
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		if (timeCount == null) {
			// Seconds are converted to milliseconds here: the default of 60 gives 60000.
			timeCount = new TimeCount(totalSeconds * 1000, countDownInterval);
		}
		timeCount.start();
	}

	public void stop() {
		isStop = true;
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		setText("");
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (isStop)
				return;
			if (countDownListenr != null) {
				countDownListenr.onFinish();
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (isStop)
				return;
			if (countDownListenr != null) {
				countDownListenr.onChange(millisUntilFinished);
			}
		}
	}

	public void setCountDownListenr(CountDownListenr countDownListenr) {
		this.countDownListenr = countDownListenr;
	}

	public interface CountDownListenr {
		void onChange(long millisUntilFinished);

		void onFinish();
	}
}
