package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (payment only): a WeChat that is installed but never pays. sendReq
 * opens the app's result screen "<package>.wxapi.WXPayEntryActivity" with errCode -2 (cancelled by
 * the user); handleIntent hands that answer to the screen, whoever started it. Only a test (in
 * this package) can change the answer, through {@link #errCode}.
 */
public class WXAPIFactory {
	private static final String EXTRA_RESP = "wxapi_resp";

	/** The answer sendReq gives: -2, cancelled by the user. */
	static int errCode = -2;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			/** The first version with payment. */
			@Override
			public int getWXAppSupportAPI() {
				return 0x22000001;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_RESP, true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(EXTRA_RESP)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = errCode;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
