package com.brarolor.http;

/**
 * Callbacks for an upload. onFinishExecute receives the raw server response, and onError receives
 * a failure message.
 */
public interface UploadListener {
	/**
	 * uploading is being execute
	 * @param tag tag
	 */
	void onPreExecute(String tag);
	
	/**
	 * uploading finished, and get result from server.
	 * @param tag tag
	 * @param response what the server return
	 */
	void onFinishExecute(String tag, String response);
	
	/**
	 * uploading completed with failure.
	 * @param tag tag
	 * @param msg what the failure message
	 */
	void onError(String tag, String msg);
}
