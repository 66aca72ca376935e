package com.brarolor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtils {

	/**
	 * 打开应用市场的应用详情页；marketPkg 为空时由系统选择市场。没有市场时抛出
	 * ActivityNotFoundException
	 */
	public static void launchAppDetail(Context appCtx, String appPkg, String marketPkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + appPkg));
		if (!TextUtils.isEmpty(marketPkg)) {
			intent.setPackage(marketPkg);
		}
		// NEW_TASK lets an application context, not only an activity, start the page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appCtx.startActivity(intent);
	}
}
