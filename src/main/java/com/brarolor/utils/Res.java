/*
 * Keeps the application context of whatever context init receives in a static field.
 */
package com.brarolor.utils;

import android.content.Context;

/**
 * 保存应用Context，用于按名字查找资源
 */
public class Res {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}
}
