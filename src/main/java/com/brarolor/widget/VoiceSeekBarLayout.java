/*
 * Combines a play button, a seek bar and a time label into a player for the voice clip at the URL
 * given by setVoiceUrl. Tapping the button starts a VoiceTask, which downloads the file through
 * VoiceLoader, tags the shared VoicePlayer with this URL and toggles playback. SeekHandle then
 * reposts itself to copy the player's duration and position onto the seek bar and to switch the
 * button icon. When playback ends or the player's tag names another URL, it resets the bar and
 * stops. Dragging the bar seeks the shared player.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.utils.VoiceLoader;
import com.brarolor.utils.VoicePlayer;

public class VoiceSeekBarLayout extends FrameLayout implements
		android.view.View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	// Handler 的msg
	private static final int MSG_WHAT = 1;

	// 播放按钮
	private ImageView playBt;

	// 拖动条
	private SeekBar mSeekBar;

	// 声音控制Handler
	private SeekHandle mSeekHandle = new SeekHandle();

	// 语音文件下载路径
	private String path;

	// 语音文件中播放时长
	private String timeText = "0:00";

	private TextView timeTv;

	// 声音下载任务
	private VoiceTask task;

	public VoiceSeekBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public String getTimeText() {
		return timeText;
	}

	/**
	 * The stored text is what SeekHandle restores whenever this layout is not actively playing.
	 */
	public void setTimeText(String timeText) {
		this.timeText = timeText;
		timeTv.setText(timeText);
	}

	private void init() {
		View child = LayoutInflater.from(getContext()).inflate(
				R.layout.voice_seekbar_layout, this, false);
		playBt = (ImageView) child.findViewById(R.id.voice_play_bt);
		playBt.setOnClickListener(this);
		mSeekBar = (SeekBar) child.findViewById(R.id.voice_seekbar);
		mSeekBar.setOnSeekBarChangeListener(this);
		timeTv = (TextView) child.findViewById(R.id.voice_time);
		addView(child);
	}

	public VoiceSeekBarLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceSeekBarLayout(Context context) {
		this(context, null);
	}

	public void setVoiceUrl(String url) {
		path = url;
	}

	/**
	 * 播放声音时
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.voice_play_bt) {
			// A new download starts only when no task is running, so taps during a download are
			// ignored.
			if (task == null
					|| task.getStatus() != android.os.AsyncTask.Status.RUNNING) {
				task = new VoiceTask();
				task.execute(path);
			}
		}
	}

	/**
	 * Minutes are not zero-padded here, so 75500 ms gives "1:15".
	 */
	private String formatTime(int time) {
		int minu = time / 1000 / 60;
		int sec = time / 1000 % 60;
		return minu + ":"
				+ (sec < 10 ? "0" + sec : sec);
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		VoicePlayer.getInstance().onStop();
		// The message lets SeekHandle see the stopped state and reset the icon, bar and label.
		mSeekHandle.sendEmptyMessage(MSG_WHAT);
	}

	/**
	 * 播放
	 * 
	 * @param fileName
	 */
	public void play(String fileName) {
		VoicePlayer.getInstance().play(getContext(), fileName);
		// Stored so that the clip's full length reappears in the label once playback stops.
		timeText = formatTime(VoicePlayer.getInstance().getDuration());
		mSeekHandle.sendEmptyMessage(MSG_WHAT);
	}

	/**
	 * android.widget.SeekBar.OnSeekBarChangeListener 接口
	 * 
	 * 改变了滚动条
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is in milliseconds because SeekHandle sets the bar's max to the player's
		// duration, so the label follows both playback and user drags.
		timeTv.setText(formatTime(progress));
	}

	/**
	 * android.widget.SeekBar.OnSeekBarChangeListener 接口
	 * 
	 * 准备拖动
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The player seeks to the bar's progress both when a drag begins and when it ends.
		VoicePlayer.getInstance().seekTo(seekBar.getProgress());
	}

	/**
	 * android.widget.SeekBar.OnSeekBarChangeListener 接口
	 * 
	 * 停止拖动
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		VoicePlayer.getInstance().seekTo(seekBar.getProgress());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (task != null
				&& task.getStatus() == android.os.AsyncTask.Status.RUNNING) {
			// Cancelling with interruption means onPostExecute does not run, so a detached layout
			// never starts playback.
			task.cancel(true);
			task = null;
		}
	}

	private class VoiceTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			timeTv.setText(R.string.loading);
		}

		@Override
		protected String doInBackground(String... params) {
			return VoiceLoader.downLoad(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			timeTv.setText(R.string.ready_state);
			// Tagging with this URL makes SeekHandle's tag check pass here, while layouts bound to
			// other URLs reset themselves.
			VoicePlayer.getInstance().setTag(path);
			if (!VoicePlayer.getInstance().getCurrentPlayFile().equals(result)) {
				play(result);
			} else {
				if (VoicePlayer.getInstance().getPlayState() == VoicePlayer.STATE_PLAY) {
					// 正在播放
					stop();
				}  else {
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
				// A tag mismatch means the shared player now belongs to another URL, so this
				// layout resets its controls and stops polling.
				if (VoicePlayer.getInstance().getTag().equals(path)) {
					if (VoicePlayer.getInstance().getPlayState() != VoicePlayer.STATE_PLAY) {
						timeTv.setText(timeText);
						playBt.setImageResource(R.drawable.v_play);
						mSeekHandle.removeMessages(MSG_WHAT);
						mSeekBar.setProgress(0);
					} else {
						playBt.setImageResource(R.drawable.v_playing);
						// The max is set on every pass so the bar's range always matches the
						// current clip's duration in milliseconds.
						mSeekBar.setMax(VoicePlayer.getInstance().getDuration());
						mSeekBar.setProgress(VoicePlayer.getInstance()
								.getCurrentPosition());
						mSeekHandle.sendEmptyMessage(MSG_WHAT);
					}
				} else {
					timeTv.setText(timeText);
					playBt.setImageResource(R.drawable.v_play);
					mSeekHandle.removeMessages(MSG_WHAT);
					mSeekBar.setProgress(0);
				}
			}
		}
	}

}
