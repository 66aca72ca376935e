/*
 * Both overloads show a short toast through the application context, one from a string resource ID
 * and one from literal text.
 */
package com.brarolor.common;

import android.widget.Toast;

import com.brarolor.app.AppManager;

/**
 * 短Toast，使用AppManager保存的应用Context；在UI线程调用
 */
public class ToastUtilts {

	public static void t(int resId) {
		Toast.makeText(AppManager.getAppManager().getAppContext(), resId,
				Toast.LENGTH_SHORT).show();
	}

	public static void t(String text) {
		Toast.makeText(AppManager.getAppManager().getAppContext(), text,
				Toast.LENGTH_SHORT).show();
	}
}
