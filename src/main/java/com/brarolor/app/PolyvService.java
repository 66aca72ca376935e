package com.brarolor.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保利威视SDK启动的后台服务（下载、本地播放）
 */
public class PolyvService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
