/*
 * Declares a callback, exposed to WebView JavaScript, that receives an image URL.
 */
package com.brarolor.utils;

import android.webkit.JavascriptInterface;

/**
 * js 通过webview调用本地方法时,需要一个新接口
 */
public interface OnWebViewImageListener {
    @JavascriptInterface
    public void onImageClick(String url);
}
