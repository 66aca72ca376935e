/*
 * Wraps post HTML in a full page, and makes images in a WebView open the big-picture screen when
 * tapped. addWebImageShow enables JavaScript and registers a Java object under imagelistener.
 * After each page load it injects a script that gives each img an onclick passing its src to that
 * object. The Java side then starts WatchBigPicActivity with the url in picUrl.
 */
package com.brarolor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebUtils {

	/** 页面中调用的本地对象名 */
	private static final String JS_NAME = "imagelistener";

	/**
	 * 把帖子内容包成完整的页面：utf-8，适配屏宽，图片不超过屏宽
	 */
	public static String getWrapHtml(String html) {
		// The post HTML is inserted as is between the body tags.
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<style>img{max-width:100%;height:auto;}</style></head><body>"
				+ html + "</body></html>";
	}

	/**
	 * 点击页面中的图片时查看大图
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public static void addWebImageShow(final Context context, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// From API 17, only methods marked @JavascriptInterface can be called from the page.
		webView.addJavascriptInterface(new OnWebViewImageListener() {
			@Override
			@JavascriptInterface
			public void onImageClick(String url) {
				// 即 DialogFactory.showBigImgDailog / WatchBigPicActivity.watch；按类名启动，
				// 使本类不依赖界面类
				context.startActivity(new Intent().setClassName(context,
						"com.brarolor.ui.WatchBigPicActivity").putExtra("picUrl", url));
			}
		}, JS_NAME);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The script runs after each load, so only images present at that moment get a
				// handler.
				view.loadUrl("javascript:(function(){"
						+ "var imgs=document.getElementsByTagName('img');"
						+ "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
						+ "window." + JS_NAME + ".onImageClick(this.src);}}})()");
			}
		});
	}
}
