/*
 * Shows a web page whose address comes from the server, with back controls in the title bar.
 * initView sets the title, shows the back image and text, enables JavaScript and requests
 * UserCenter/Setting. The response is parsed into MediaData, and showData loads its review_url in
 * the WebView.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.MediaData;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

/** 
* @ClassName: SCMediaActivity 
* @Description: (小咖自媒体) 
*/
public class SCMediaActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInjection(id = R.id.title)
	private TextView title;
	
	@ViewInjection(id = R.id.wbView)
	private WebView webView;
	
  	@ViewInjection(id = R.id.back_1) 
  	private ImageView backImage; 
  	 
  	@ViewInjection(id = R.id.back_text)
  	private TextView backTV;
  	
	@SuppressLint("JavascriptInterface") @Override
	protected void initView(Bundle savedInstanceState) {
		//设置页面的布局文件
		setContentView(R.layout.sc_media);
		title.setText(getString(R.string.sc_media));
		// The back image and text are made visible here and routed to onClick.
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(this);
		// Looks up wbView again, replacing the injected reference with the same view.
		webView = (WebView) findViewById(R.id.wbView);
		// JavaScript is enabled before any page is loaded, so it applies to the first page.
		webView.getSettings().setJavaScriptEnabled(true); 
		getAllData();
	}
	
	public void back(View v){
		AppManager.getAppManager().finishActivity();
	}
	
	/**
	* 获取自媒体页面地址
	*/
	private void getAllData() {
		VolleyReq.get("UserCenter/Setting",ParamsProvider.getBaseMap(),new ReqListenner<String>(){

			@Override
			public void onResponse(String tag, String response) {
				if (tag.equals("UserCenter/Setting")) {
					MediaData data = JsonParser.getEntity(response,MediaData.class);
					// Only a response tagged UserCenter/Setting is parsed and shown.
					showData(data);
				} 
			}

			@Override
			public void onErrorResponse(String tag, Object error) {
				toast(error);
			}
			
		});
	}

	/**
	* 在WebView中加载页面
	*/
	@SuppressWarnings("deprecation")
	private void showData(MediaData data) {
		// These settings are applied only once the server response arrives, just before loadUrl.
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //设置webview的滚动条
		WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // The address comes entirely from the response. There is no local fallback page.
        webView.loadUrl(data.getReview_url());
	}
	

	/**
	 * Both back controls finish this activity through AppManager. Any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_1:
			case R.id.back_text:
				AppManager.getAppManager().finishActivity(this);
				break;
			default:
			break;
		}
	}

	
}
