/*
 * Reads and writes string values in named private SharedPreferences files.
 */
package com.brarolor.utils;

import android.content.Context;

import com.brarolor.app.AppManager;

/**
 * SharedPreferences 读写；没有的键读出 ""
 */
public class SPUtil {

	public static void write(Context context, String file, String key, String value) {
		// commit stores the value synchronously on the calling thread.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static String readString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	/**
	 * 使用AppManager保存的应用Context
	 */
	public static String readString(String file, String key) {
		// Needs no caller context.
		return readString(AppManager.getAppManager().getAppContext(), file, key);
	}
}
