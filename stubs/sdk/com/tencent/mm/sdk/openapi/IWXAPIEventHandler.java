package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK result handler of the app's result screen.
 */
public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
