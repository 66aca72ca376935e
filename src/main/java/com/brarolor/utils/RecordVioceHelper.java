/*
 * Wraps a single MediaRecorder that records microphone audio as AAC in an MPEG-4 file. start first
 * stops and releases any running recording, so an instance holds at most one recorder.
 */
package com.brarolor.utils;

import android.media.MediaRecorder;

/**
 * 录音：用麦克风录到调用方给出的文件
 */
public class RecordVioceHelper {

	private MediaRecorder recorder;

	public RecordVioceHelper() {
	}

	public void start(String path) {
		stop();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order (source, format, encoder, file, then prepare and
			// start), or it throws IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure the recorder is released and cleared, so a later stop returns at
			// once.
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 没有开始录音时也可调用
	 */
	public void stop() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 录音时间太短时 stop 会抛出异常
			e.printStackTrace();
		}
		recorder.release();
		recorder = null;
	}
}
