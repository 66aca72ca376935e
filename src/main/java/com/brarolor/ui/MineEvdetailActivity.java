/*
 * Shows the ranking page for one evaluation type in a WebView, with a title chosen by that type.
 * initView sets a default title, enables JavaScript and calls showData. showData first loads the
 * evaluation page for type 1. It then reads the "type" extra, picks a title for types 1 to 3 and
 * loads the ranking page for that type. getURl builds both URLs from the stored uid and token.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.app.AppManager;
import com.brarolor.http.HostProvider;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;

public class MineEvdetailActivity extends BaseActivity{
	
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
		showData(getURl(HostProvider.getHost("H5/space/myEvaluation"),type));

	}
	
	private void showData(String URL) {
		// 滚动条覆盖在内容之内
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings webSettings = webView.getSettings();

			// 设置支持缩放
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(true);

			webView.loadUrl(URL);

			// The Intent must carry extras with a "type" string. With no extras this line throws,
			// and with a missing key the equals call below throws.
			String type = this.getIntent().getExtras().getString("type");

			// Any type other than "1", "2" or "3" keeps the title set in initView.
			if (type.equals("1")) {
				title_tv.setText(R.string.voice_ev_text);
			} else if (type.equals("2")) {
				title_tv.setText(R.string.word_ev_text);
			} else if (type.equals("3")) {
				title_tv.setText(R.string.Culture_ev_text);
			}

			// This load replaces the one started above, so the page left showing is the ranking
			// for the passed type; for example, type "3" ends in /type/3.
			webView.loadUrl(getURl(HostProvider.getHost("H5/space/evaluationRank"), type));
		
		
	}
	
	public void back(View v) {
		AppManager.getAppManager().finishActivity();

	}
	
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
