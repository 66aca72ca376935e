package com.easefun.polyvsdk;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for the Polyv video platform client: keeps the download folder, starts the given
 * service, and builds play addresses on the host given by the system property polyv.host
 * (default http://127.0.0.1/). No account, no local proxy server, no crash reporting.
 */
public class PolyvSDKClient {
	private static final PolyvSDKClient instance = new PolyvSDKClient();

	private File downloadDir;

	public static PolyvSDKClient getInstance() {
		return instance;
	}

	/** The account key: ignored. */
	public void setConfig(String config) {
	}

	public File getDownloadDir() {
		return downloadDir;
	}

	public void setDownloadDir(File downloadDir) {
		this.downloadDir = downloadDir;
	}

	/** Nothing is stored: no database. */
	public void initDatabaseService(Context context) {
	}

	public void startService(Context context, Class<?> service) {
		context.startService(new Intent(context, service));
	}

	/** Nothing is reported. */
	public void initCrashReport(Context context) {
	}

	/** No account: empty. */
	public String getUserId() {
		return "";
	}

	/** No local proxy server runs: 0. */
	public int getPort() {
		return 0;
	}

	public String getSignToString(String ts, String vid) {
		return SDKUtil.MD5(ts + vid);
	}

	/** The address to play video vid: polyv.host + vid. */
	public String getPlayUrl(String vid) {
		return System.getProperty("polyv.host", "http://127.0.0.1/") + vid;
	}
}
