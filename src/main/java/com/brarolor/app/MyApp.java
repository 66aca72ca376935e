/*
 * Initializes app-wide services once per process start: the Polyv video client with its download
 * folder, then the global exception handling from AppError, then the Volley request layer.
 */
package com.brarolor.app;

import android.app.Application;
import android.os.Environment;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.brarolor.exception.AppError;
import com.brarolor.http.VolleyReq;

import java.io.File;

/**
 * 程序入口
 * 
 */
public class MyApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before initUncaught, so an exception thrown during Polyv setup happens before
		// AppError's handling is in place.
		initPolyvClient();// 初始化保利威视
		AppError appErr = new AppError();
		appErr.initUncaught(); // 全局异常处理
		VolleyReq.init(this); // 初始化Volley
	}

	public void initPolyvClient() { // 初始化保利威视
		PolyvSDKClient client = null;
		// 保利威视获取缓存目录

		File saveDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// If external storage is not mounted, saveDir stays null and setDownloadDir receives
			// null.
			saveDir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/polyvdownload");
			// 缓存目录
			if (!saveDir.exists()) {
				saveDir.mkdir();
			}
		}
		client = PolyvSDKClient.getInstance();
		client.setConfig(
						"POLYV_CONFIG_KEY_PLACEHOLDER");
		// 保利威视API密钥
		client.setDownloadDir(saveDir);
		// 设置下载目录为上面代码得到的目录
		client.initDatabaseService(this);
		client.startService(getApplicationContext(), PolyvService.class);
		client.initCrashReport(getApplicationContext());

	}
}
