/*
 * Plays one local audio file at a time through a single shared instance that wraps one
 * MediaPlayer. playState records whether the last action was play, pause or stop, and the player's
 * own completion callback sets it to stop. currentPlayFile and tag let callers check which file is
 * playing and which view started it.
 */
package com.brarolor.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class VoicePlayer {

	private static final String TAG = VoicePlayer.class.getSimpleName();
	public static final int STATE_PLAY = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_STOP = 2;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static VoicePlayer player;
	private MediaPlayer mMediaPlayer;
	private int playState = STATE_STOP;
	private String currentPlayFile = "";
	private String tag = "";//用来标记正在播放的文件属于哪个播放器

	private VoicePlayer() {

	}

	public int getPlayState() {
		return playState;
	}

	public static VoicePlayer getInstance() {
		if (player == null) {
			player = new VoicePlayer();
		}
		return player;
	}

	public void play(Context context, String fileName) {
		// The previous player, playing, paused or stopped, is released before it is replaced.
		if (mMediaPlayer != null) { // 不管之前在播放哪个，都停止
			mMediaPlayer.release();
		}
		try {
			// MediaPlayer.create returns an already prepared player, so start can follow directly;
			// if it returns null, the next call throws, the catch logs it, and playState keeps its
			// old value.
			mMediaPlayer = MediaPlayer.create(context,
					Uri.fromFile(new File(fileName)));
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

				}

			});

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					onStop();
				}
			});
			mMediaPlayer.start();
			// The file and the state are recorded only after start succeeds.
			setCurrentPlayFile(fileName);
			playState = STATE_PLAY;
		} catch (Exception e) {
			Log.e(TAG, "player has error!", e);
		}
	}

	/**
	 * 
	 * @return 播放时长
	 */
	public int getDuration() {
		int duration = 0;
		if (mMediaPlayer != null) {
			duration = mMediaPlayer.getDuration();
		}
		return duration;
	}

	/**
	 * 
	 * @return 当前播放时间
	 */
	public int getCurrentPosition() {
		int currentPostionTime = 0;
		if (mMediaPlayer != null) {
			currentPostionTime = mMediaPlayer.getCurrentPosition();
		}
		return currentPostionTime;
	}

	/**
	 * 设置进度
	 */
	public void seekTo(int msec) {
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(msec);
		}
	}

	/**
	 * Resumes only when not already playing; a stopped player is prepared again first.
	 */
	public void onRePlay() {
		if (playState != STATE_PLAY && mMediaPlayer != null) {
			try {
				if (playState == STATE_STOP) {
					mMediaPlayer.prepare();
				}
				mMediaPlayer.start();
				playState = STATE_PLAY;
			} catch (Exception e) {
				Log.e(TAG, "player has error!", e);
			}
		}
	}

	public void onPause() {
		// The state becomes paused even when no player exists.
		if (playState != STATE_PAUSE) {
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
			}
			playState = STATE_PAUSE;
		}
	}

	public void onStop() {
		if (playState != STATE_STOP) {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
			playState = STATE_STOP;
		}
	}

	/**
	 * Stops playback and clears the file and tag, but keeps the player; the next play call
	 * releases it.
	 */
	public void onDestroy() {
		onStop();
		setCurrentPlayFile("");
		setTag("");
	}

	/**
	 * Frees the MediaPlayer and marks the state as stopped; does nothing when there is no player.
	 */
	public void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			playState = STATE_STOP;
		}
	}

	public String getCurrentPlayFile() {
		return currentPlayFile;
	}

	public void setCurrentPlayFile(String currentPlayFile) {
		this.currentPlayFile = currentPlayFile;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
