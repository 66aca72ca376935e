package com.unisound.edu.oraleval.sdk.sep15;

/**
 * Stand-in for the Unisound spoken-English scoring session; see {@link OralEvalSDKFactory}.
 */
public interface IOralEvalSDK {

	/** Ends recording; onStop follows. */
	void stop();

	interface ICallback {
		void onStart(IOralEvalSDK who, int audioRecorderSessionId);

		void onVolume(IOralEvalSDK who, int volume);

		void onAudioData(IOralEvalSDK who, byte[] data, int offset, int len);

		void onStop(IOralEvalSDK who, String result, boolean isOffline, String url, EndReason stopType);

		void onError(IOralEvalSDK who, SDKError error, OfflineSDKError offlineError);
	}

	enum EndReason {
		UserAction
	}

	enum OfflineSDKError {
		NOERROR
	}
}
