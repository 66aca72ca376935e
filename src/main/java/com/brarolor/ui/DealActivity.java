/*
 * Fetches the address of the user agreement from the server and shows it in a WebView. initView
 * opens a wait dialog and posts to user/getAgreement with the base parameters. Either response
 * callback closes the dialog; the page loads only when the returned url is non-empty, and an error
 * is shown as a toast only when it arrives as a String.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.AgreenmentResult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

public class DealActivity extends BaseActivity implements ReqListenner<String> {
	@ViewInjection(id = R.id.deal_web)
	private WebView webView;
	private AlertDialog dialog = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_deal);
		doGetUrl();
	}

	private void doGetUrl() {
		dialog = DialogFactory.showWaitDailog(this, R.string.loading);
		VolleyReq.post("user/getAgreement", ParamsProvider.getBaseMap(), DealActivity.this);
	}

	public void onClose(View v) {
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onResponse(String tag, String response) {
		dimissWaitDialog();
		AgreenmentResult result = JsonParser.getEntity(response, AgreenmentResult.class);
		// An empty or null url leaves the WebView blank.
		String url = result.getData().getUrl();
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
	}

	private void dimissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		dimissWaitDialog();
		if (error instanceof String) {
			toast(error);
		}
	}
}
