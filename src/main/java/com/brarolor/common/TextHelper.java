/*
 * Puts a string into a TextView, writing Config.NULLSTR instead when the string is null or empty,
 * so the view never receives null.
 */
package com.brarolor.common;

import android.text.TextUtils;
import android.widget.TextView;

public class TextHelper {
	/**
	 * TextView设置文本
	 * @param tv
	 * @param text
	 */
	public static void setText(TextView tv, String text) {
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
			return;
		}
		tv.setText(Config.NULLSTR);
		
	}

}
