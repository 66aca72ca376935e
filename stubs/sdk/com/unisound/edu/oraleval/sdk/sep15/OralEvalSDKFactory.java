package com.unisound.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.json.JSONObject;

/**
 * Stand-in for the Unisound spoken-English scoring service. A session records the microphone
 * (16 kHz mono 16-bit PCM) with AudioRecord on its own thread and hands the bytes on; it scores
 * nothing. Callbacks come on that thread, never inside start(): onStart, then onVolume and
 * onAudioData per buffer read, then after stop() onStop with the sample text, an empty recognised
 * text and score 0, in the service's result form. onError instead if the microphone can't be opened.
 */
public class OralEvalSDKFactory {
	private static final int RATE = 16000;

	public static IOralEvalSDK start(Context context, StartConfig cfg, IOralEvalSDK.ICallback callback) {
		Session session = new Session(cfg.text, callback);
		new Thread(session).start();
		return session;
	}

	/**
	 * The text to read. There is no voice detection, offline scoring, log or MP3 encoder here: the
	 * other settings are ignored and audio comes as PCM.
	 */
	public static class StartConfig {
		private final String text;

		public StartConfig(String text) {
			this.text = text;
		}

		public void setVadEnable(boolean enable) {
		}

		public void setVadAfterMs(int ms) {
		}

		public void setVadBeforeMs(int ms) {
		}

		public void set_useOfflineWhenFailedToConnectToServer(boolean use) {
		}

		public void setBufferLog(boolean log) {
		}

		public void setMp3Audio(boolean mp3) {
		}
	}

	private static class Session implements IOralEvalSDK, Runnable {
		private final String text;
		private final ICallback callback;
		private volatile boolean stopped;

		Session(String text, ICallback callback) {
			this.text = text;
			this.callback = callback;
		}

		@Override
		public void stop() {
			stopped = true;
		}

		@Override
		public void run() {
			int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
				rec.release();
				callback.onError(this, new SDKError("microphone unavailable"), OfflineSDKError.NOERROR);
				return;
			}
			rec.startRecording();
			callback.onStart(this, rec.getAudioSessionId());
			byte[] buf = new byte[size];
			while (!stopped) {
				int n = rec.read(buf, 0, buf.length);
				if (n > 0) {
					callback.onVolume(this, volume(buf, n));
					callback.onAudioData(this, buf, 0, n);
				}
			}
			rec.stop();
			rec.release();
			String result = "{\"lines\":[{\"sample\":" + JSONObject.quote(text) + ",\"usertext\":\"\",\"score\":0}]}";
			callback.onStop(this, result, false, null, EndReason.UserAction);
		}

		/** Peak level of the 16-bit little-endian samples, 0..100. */
		private static int volume(byte[] buf, int len) {
			int max = 0;
			for (int i = 0; i + 1 < len; i += 2) {
				max = Math.max(max, Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8))));
			}
			return max * 100 / 32768;
		}
	}
}
