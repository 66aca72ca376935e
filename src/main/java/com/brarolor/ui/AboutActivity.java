/*
 * Shows the server's About page in a WebView and exposes a JavaScript bridge named AboutSmCf. The
 * page can use the bridge to open DealActivity or to offer an update. An update offer compares the
 * page's version string with the installed versionName. If they differ, a dialog asks whether to
 * download. The APK is saved to a fixed directory, with progress shown through UpdateHelper. It is
 * installed only if its package name and signatures match the running app; otherwise it is
 * deleted.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.common.ToastUtilts;
import com.brarolor.http.HostProvider;
import com.brarolor.mvp_model.AboutJsInterface;
import com.brarolor.utils.FileUtils;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.UpdateHelper;
import com.brarolor.utils.ViewInjection;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AboutActivity extends BaseActivity {
	@ViewInjection(id = R.id.wbView)
	private WebView webView;
	/**
	 * Set to true once the user confirms a download. After that, later Update calls on this
	 * activity do nothing.
	 */
	private boolean updated = false;

	@ViewInjection(id = R.id.title_1, clickable = "false")
	private TextView title_tv;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView(Bundle savedInstanceState) {
		//设置布局
		setContentView(R.layout.about);
		//初始化view
		title_tv.setText(R.string.app_name);	
		webView = (WebView) findViewById(R.id.wbView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The uid and token stored under "brarolor" are placed as path segments, and the result is
		// passed to HostProvider.getHost to form the page URL.
		String URL=HostProvider.getHost("H5/space/aboutUs/uid/"+SPUtil.readString("brarolor", "uid")+"/token/"+SPUtil.readString("brarolor", "token")+"/client/android");
		
		showData(URL);
	}

	private void showData(String URL) {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条覆盖在内容上
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		// 设置webView支持缩放
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl(URL);
		// The page's script reaches the two methods below through this name.
		webView.addJavascriptInterface(new AboutJsInterface() {
			@Override
			@JavascriptInterface
			public void AboutSmallCoffee() {
				startActivity(new Intent(AboutActivity.this, DealActivity.class));
			}

			@JavascriptInterface
			public void Update(final String versionCode, final String downLoadUrl) {
				// The bridge calls in on a background thread; the dialog and toast need the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Once a download has been confirmed, even the "already newest" toast is
						// skipped.
						if (!updated) {
							// Any difference counts as needing an update. A server version of
							// "1.2" against an installed "1.3" still shows the dialog.
							if (isNeedUpdate(versionCode))
								showUpdateDialog(versionCode, downLoadUrl);
							else
								ToastUtilts.t(getResources().getString(R.string.smc_new));
						}
					}
				});
			}

		}, "AboutSmCf");
	}

	public void back(View v){
		AppManager.getAppManager().finishActivity();
	}

	/**
	 * @Title: isNeedUpdate
	 * @Description: 是否需要更新
	 * @param versionCode
	 */
	private boolean isNeedUpdate(String versionCode) {
		// This is a plain string comparison, not an ordering. versionCode must not be null. If
		// getVersion fell back to smc_unknown, nearly any server value counts as new.
		return !versionCode.equals(getVersion());
	}

	/**
	 * @Title: showUpdateDialog
	 * @Description: 显示更新对话框
	 * @param versionCode
	 * @param downLoadUrl
	 */
	private void showUpdateDialog(final String versionCode, final String downLoadUrl) {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle(R.string.app_name);
		builer.setMessage(getResources().getString(R.string.smc_update, versionCode));
		builer.setPositiveButton(getResources().getString(R.string.sure), new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Set before the download starts, so a second Update call cannot open a second
				// dialog.
				updated = true;
				downloadApk(versionCode, downLoadUrl);
			}
		});
		builer.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	protected void downloadApk(String versionCode, String downLoadUrl) {
		FinalHttp http = new FinalHttp();
		// The version is part of the file name, so version "2.0" is saved as brarolor2.0.apk in
		// the apk directory.
		final String path = FileUtils.getApkFile("/braroLor/apk/") + "brarolor" + versionCode + ".apk";
		// Removes an old file with the same name first, so the download starts fresh.
		checkFile(path);
		http.download(downLoadUrl, path, true, new AjaxCallBack<File>() {
			@Override
			public void onLoading(long count, long current) {
				// Percent done, using integer division. For example, current 512 of count 2048
				// gives 25.
				int progress = (int) (current * 100 / count);
				UpdateHelper.notifyChange(getString(R.string.app_name), progress);
			}

			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				// The downloaded file is installed only after the package and signature check
				// passes.
				if (hasSameSignature(path)) {
					UpdateHelper.installApk(AboutActivity.this, path);
				} else {
					new File(path).delete();
				}
			}
		});
	}

	/**
	 * @Title: hasSameSignature
	 * @Description: 检查安装包是否为本应用且签名与当前应用一致
	 * @param path
	 */
	private boolean hasSameSignature(String path) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			// Returns false if the archive cannot be parsed, carries no signatures, or belongs to
			// another package.
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares each signature in order, so the two sets must match exactly.
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @Title: checkFile
	 * @Description: 检查目标文件是否存在，如果存在则删除
	 * @param path
	 */
	private void checkFile(String path) {
		File file = new File(path);
		// Only a non-empty file is deleted. An empty file with this name is left in place.
		if (file.exists() && file.length() > 0) {
			file.delete();
		}
	}

	private String getVersion() {
		String version = null;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the app's own package lookup fails, a localized "unknown" text is returned
			// instead of null.
			version = getResources().getString(R.string.smc_unknown);
		}
		return version;
	}

}
