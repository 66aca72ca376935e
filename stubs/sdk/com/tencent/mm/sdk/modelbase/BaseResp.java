package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK response: errCode 0 is success, -2 cancelled by the user.
 */
public class BaseResp {
	public int errCode;
}
