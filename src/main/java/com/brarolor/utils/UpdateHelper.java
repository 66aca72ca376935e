/*
 * Shows a download-progress notification that each call replaces, and starts the system package
 * installer for a downloaded APK file.
 */
package com.brarolor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brarolor.app.AppManager;

import java.io.File;

/**
 * 新版本下载进度通知与安装
 */
public class UpdateHelper {

	/**
	 * A fixed id makes every notifyChange update one notification instead of adding new ones.
	 */
	private static final int NOTIFY_ID = 1001;

	/**
	 * 显示或更新下载进度通知，使用AppManager保存的应用Context
	 */
	@SuppressWarnings("deprecation")
	public static void notifyChange(String title, int percent) {
		Context context = AppManager.getAppManager().getAppContext();
		// Example: percent 42 shows "42%" and a bar at 42 of 100. Below 100 the notification is
		// ongoing and cannot be swiped away; at 100 it can be.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title)
				.setContentText(percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(percent < 100)
				.build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFY_ID, notification);
	}

	/**
	 * 安装下载好的apk
	 */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
