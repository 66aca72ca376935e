package com.brarolor.ui.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brarolor.common.EventManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：WeChat opens it with the payment result. errCode 0 posts "pay_success", anything
 * else "pay_fail" (PayActivity listens for both), then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		EventManager.getDefualt().post(resp.errCode == 0 ? "pay_success" : "pay_fail", null);
	}
}
