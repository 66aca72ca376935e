package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK API (payment only); see {@link WXAPIFactory}.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
