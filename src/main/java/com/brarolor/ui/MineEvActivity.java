/*
 * Shows an evaluation page in a WebView and lets that page's JavaScript change which type is shown
 * or open a detail screen. initView builds the first URL with type "1" and passes it to showData.
 * showData configures the WebView, loads the page and registers a bridge object named
 * "MineEVtype". The bridge either reloads the same endpoint with a new type or starts
 * MineEvdetailActivity. getURl builds every URL used here.
 */
package com.brarolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.app.AppManager;
import com.brarolor.http.HostProvider;
import com.brarolor.mvp_model.EVJsInterface;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;

public class MineEvActivity extends BaseActivity{
	
	@ViewInjection(id = R.id.wbView)
	private WebView webView;
	@ViewInjection(id = R.id.title_1, clickable = "false")
	private TextView title_tv;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.about);
		
		title_tv.setText(R.string.mine_ev_text);
		webView = (WebView) this.findViewById(R.id.wbView);
		webView.getSettings().setJavaScriptEnabled(true); // 使网页可以执行javascript
		
		String type="1";
		// The first load always asks for type 1; any later type comes only from the page through
		// the bridge.
		showData(getURl(HostProvider.getHost("H5/space/myEvaluation"),type));

	}
	
	private void showData(String URL) {
		// 滚动条覆盖在内容之内
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings webSettings = webView.getSettings();
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(true);

			webView.loadUrl(URL);
			// The bridge is registered after loadUrl is issued; JavaScript reaches both methods
			// through the single name "MineEVtype".
			webView.addJavascriptInterface(new EVJsInterface() {
				@Override 
				@JavascriptInterface
				public void MineEVtype(final String type) {
					// JavascriptInterface methods run on a WebView background thread, so the
					// reload is posted to run on the WebView's UI thread.
					webView.post(new Runnable() {
						public void run() {
							webView.loadUrl(getURl(HostProvider.getHost("H5/space/myEvaluation"),type));
						}
					});
				}
				
				@Override
				@JavascriptInterface
				public void MineEVDetailType(final String type) {
					webView.post(new Runnable() {
						public void run() {
							Intent intent = new Intent();

							// MineEvdetailActivity calls equals on this extra, so the page must
							// pass a non-null type or that screen throws.
							intent.putExtra("type", type);
							intent.setClass(MineEvActivity.this,
									MineEvdetailActivity.class);
							startActivity(intent);
						}
					});

				}

			}, "MineEVtype");
				
		
	}
	
	public void back(View v) {
		AppManager.getAppManager().finishActivity();

	}
	
	/**
	 * Appends path segments to the base, reading uid and token from the "brarolor" preferences on
	 * every call. For example, type "2" gives Url/uid/<uid>/token/<token>/client/android/type/2.
	 */
	private String getURl(String Url, String type) {
		String URL = Url + "/" + "uid" + "/"
				+ SPUtil.readString("brarolor", "uid") + "/"
				+ "token" + "/"
				+ SPUtil.readString("brarolor", "token") + "/"
				+ "client" + "/" + "android" + "/" + "type" + "/" + type;

		System.out.println("----- URL----" + Url);
		return URL;
	}

}
