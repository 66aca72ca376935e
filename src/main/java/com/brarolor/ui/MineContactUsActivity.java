/*
 * Shows a contact page in a WebView. initView builds the page address from the stored uid and
 * token, enables JavaScript, file access and zoom, and loads the page. A WebChromeClient updates
 * the window title as loading progresses.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.http.HostProvider;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;

/**
 * 联系我们
 *
 */
public class MineContactUsActivity extends BaseActivity {
    @ViewInjection(id = R.id.title_1, clickable = "false")
    private TextView title_tv;
    @ViewInjection(id = R.id.wbView)
    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_contact_us);
        title_tv.setText(R.string.contact_us);
        // Looks the WebView up again by the same id, replacing any injected reference.
        webView = (WebView) findViewById(R.id.wbView);
        webView.getSettings().setJavaScriptEnabled(true);//设置网页可以javascript交互
        // uid and token are read from the "brarolor" preferences and joined into the path before
        // HostProvider.getHost resolves it. The page receives whatever values are stored at that
        // moment.
        String URL = HostProvider.getHost("H5/space/connect/uid/" + SPUtil.readString("brarolor", "uid")
                + "/token/" + SPUtil.readString("brarolor", "token") + "/client/android");
        showData(URL);
    }

    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 加载数据
     */
    private void showData(String URL) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl(URL);
        // The client is set after loadUrl starts. The title switches to one text when progress
        // reaches 100 and shows another for every smaller value.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {//WebView加载完成
                    setTitle("????");
                } else {
                    setTitle("???.......");
                }
            }
        });

    }


}
