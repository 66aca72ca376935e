/*
 * Reports whether the active network is connected, using the application context held by
 * AppManager. A missing active network counts as not connected.
 */
package com.brarolor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarolor.app.AppManager;

public class NetUtils {

	/**
	 * 是否有可用的网络连接，使用AppManager保存的应用Context
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) AppManager.getAppManager()
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
