/*
 * A TextView that works as a play button for a voice clip, showing the elapsed time while playing
 * and the stored duration text otherwise. A click plays the local file given to setFileName
 * through the shared VoicePlayer singleton. When no file name is set, it downloads the clip at the
 * setPath URL in a VoiceTask behind a wait dialog and then plays it. SeekHandle keeps sending a
 * message to itself while playback continues. It stops when the player stops or when the player's
 * tag or current file no longer matches this view's path or file name.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.VoiceLoader;
import com.brarolor.utils.VoicePlayer;

/**
 * 播放录音的空间
 */
public class VoicePlayView extends TextView implements
		android.view.View.OnClickListener {
	// Handler 的msg
	private static final int MSG_WHAT = 1;

	// 声音控制Handler
	private SeekHandle mSeekHandle;

	// 语音文件下载路径
	private String path;

	// 语音文件中播放时长
	private String timeText = "00:00";

	// 声音下载任务
	private VoiceTask task;

	/**
	 * Local audio file; when it is non-empty, clicks play it directly and no download is started.
	 */
	private String fileName = null;

	public VoicePlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public String getTimeText() {
		return timeText;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
		setText(timeText);
	}

	private void init() {
		setClickable(true);
		setCompoundDrawablePadding(getResources().getDimensionPixelOffset(
				R.dimen.distance_30));
		setOnClickListener(this);
		mSeekHandle = new SeekHandle();
	}

	public VoicePlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoicePlayView(Context context) {
		this(context, null);
	}

	/**
	 * 播放声音时
	 */
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(fileName)) {
			// A different file replaces whatever the shared player holds. If the file is the same,
			// the click toggles: it stops playback when playing and restarts it otherwise.
			if (!VoicePlayer.getInstance().getCurrentPlayFile()
					.equals(fileName)) {
				play(fileName);
			} else {
				if (VoicePlayer.getInstance().getPlayState() == VoicePlayer.STATE_PLAY) {
					// 正在播放
					VoicePlayer.getInstance().onStop();
					// Sent right after stopping so SeekHandle sees the stopped state, restores
					// timeText and ends polling.
					mSeekHandle.sendEmptyMessage(MSG_WHAT);
				} else {
					play(fileName);
				}
			}
		} else {
			// A download starts only when none is running, so repeated taps during a download do
			// not queue parallel tasks; an empty path does nothing.
			if (task == null
					|| task.getStatus() != android.os.AsyncTask.Status.RUNNING) {
				if (!TextUtils.isEmpty(path)) {
					task = new VoiceTask();
					task.execute(path);
				}
			}
		}
	}

	/**
	 * Turns milliseconds into zero-padded mm:ss; for example, 75500 ms gives 1 minute and 15
	 * seconds, "01:15".
	 */
	private String formatTime(int time) {
		int minu = time / 1000 / 60;
		int sec = time / 1000 % 60;
		return (minu < 10 ? "0" + minu : minu) + ":"
				+ (sec < 10 ? "0" + sec : sec);
	}

	/**
	 * 播放
	 * 
	 * @param fName
	 */
	public void play(String fName) {
		VoicePlayer.getInstance().play(getContext(), fName);
		// The duration is read just after play starts, so timeText holds the clip length that is
		// shown once playback ends.
		timeText = formatTime(VoicePlayer.getInstance().getDuration());
		mSeekHandle.sendEmptyMessage(MSG_WHAT);
	}

	/**
	 * Fails, resets the text and stops polling when a non-empty path differs from the player's
	 * tag, meaning the shared player is serving another source; an empty path passes.
	 */
	private boolean checkValid(String path) {
		boolean isValid = true;
		if (!TextUtils.isEmpty(path)
				&& !VoicePlayer.getInstance().getTag().equals(path)) {
			setText(timeText);
			mSeekHandle.removeMessages(MSG_WHAT);
			isValid = false;
		}
		return isValid;
	}

	/**
	 * The same check as checkValid, made against the player's current file for fileName.
	 */
	private boolean checkFileValid(String file) {
		boolean isValid = true;
		if (!TextUtils.isEmpty(file)
				&& !VoicePlayer.getInstance().getCurrentPlayFile().equals(file)) {
			setText(timeText);
			mSeekHandle.removeMessages(MSG_WHAT);
			isValid = false;
		}
		return isValid;
	}

	public void setPath(String path) {
		this.path = path;
		// Posting a message makes the view immediately sync its text with the player's current
		// state for the new path.
		mSeekHandle.sendEmptyMessage(MSG_WHAT);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping pending polls and cancelling a running download keep a detached view from
		// updating its text or starting playback; a cancelled AsyncTask skips onPostExecute.
		mSeekHandle.removeMessages(MSG_WHAT);
		if (task != null
				&& task.getStatus() == android.os.AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}
	}

	private class VoiceTask extends AsyncTask<String, Void, String> {
		private AlertDialog d = null;

		@Override
		protected void onPreExecute() {
			d = DialogFactory.showWaitDailog(getContext(),
					R.string.downloading);
		}

		@Override
		protected String doInBackground(String... params) {
			return VoiceLoader.downLoad(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (d != null) {
				d.dismiss();
			}
			// Tagging the player with this path lets checkValid pass in this view, while other
			// views holding other paths see a mismatch and stop polling.
			VoicePlayer.getInstance().setTag(path);
			// result is the local file returned by VoiceLoader.downLoad, and it goes through the
			// same toggle as onClick.
			if (!VoicePlayer.getInstance().getCurrentPlayFile().equals(result)) {
				play(result);
			} else {
				if (VoicePlayer.getInstance().getPlayState() == VoicePlayer.STATE_PLAY) {
					// 正在播放
					VoicePlayer.getInstance().onStop();
					mSeekHandle.sendEmptyMessage(MSG_WHAT);
				} else {
					play(result);
				}
			}
		}
	}

	/**
	 * 主动获取当前语音播放的时间进度
	 */
	@SuppressLint("HandlerLeak")
	class SeekHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_WHAT) {
				if (checkValid(path) && checkFileValid(fileName)) {
					if (VoicePlayer.getInstance().getPlayState() != VoicePlayer.STATE_PLAY) {
						setText(timeText);
						mSeekHandle.removeMessages(MSG_WHAT);
					} else {
						setText(formatTime(VoicePlayer.getInstance()
								.getCurrentPosition()));
						// Re-sending with no delay polls the position on every pass of the
						// handler's looper while the clip plays.
						mSeekHandle.sendEmptyMessage(MSG_WHAT);
					}
				}
			}
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
