/*
 * Opens ShareSDK's one-key share dialog, and builds the share content for a forum post or an
 * evaluation result. Both helpers pass true for showContentEdit, so the user can edit the text
 * before it is sent.
 */
package com.brarolor.thirdpart;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.brarolor.ui.R;

public class ShareHelper {
	public static final String DOWNLOAD_URL = "http://www.site.example/";// 下载链接
	/**
	 * The post id is appended as-is after post_id=, so sharePostPage with id 42 links to
	 * ...&post_id=42.
	 */
	public static final String POST_URL = "http://bbs.site.example/index.php?app=w3g&mod=Weiba&act=postDetail&post_id=";// 帖子链接

	public static void showShare(Context context, String title, String content, String url, boolean showContentEdit) {

		// The SDK is initialized on every call, before the share dialog is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 是否是直接分享
		oks.setSilent(!showContentEdit);
		// 设置主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// 设置对话框风格
		oks.setDialogMode();

		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle(title);
		// The title link and the share link are the same url.
		oks.setTitleUrl(url);
		// 分享文本
		oks.setText(content);
		// 分享链接
		oks.setUrl(url);
		// Every share carries this one fixed image, whatever the title or text.
		String path = "http://app.site.example/data/upload/default/share.png";
		oks.setImageUrl(path);

		oks.show(context);

	}

	/**
	 * @Title: sharePostPage
	 * @Description: 分享帖子页面
	 * @param context
	 * @param post_title
	 *            帖子标题
	 * @param post_id
	 *            帖子ID
	 */
	public static void sharePostPage(Context context, String post_title, String post_id) {
		showShare(context, context.getString(R.string.post_share_title), post_title, POST_URL + post_id, true);

	}

	/**
	 * @Title: shareEvaluateResult
	 * @Description: 分享评测结果
	 * @param context
	 * @param evaluate_type
	 *            评测类型
	 * @param evaluate_score
	 *            评测分数
	 */
	public static void shareEvaluateResult(Context context, String evaluate_type, String evaluate_score) {
		// The string array needs at least three entries, because index 2 is the fallback.
		String[] typeNames = context.getResources().getStringArray(R.array.evaluete_type);
		String typeName;
		// A type of "1" picks entry 0 and "2" picks entry 1. Any other value picks entry 2.
		// evaluate_type must not be null, because equals is called on it.
		if (evaluate_type.equals("1"))
			typeName = typeNames[0];
		else if (evaluate_type.equals("2"))
			typeName = typeNames[1];
		else
			typeName = typeNames[2];
		// The share text is the evaluate_share_content format filled with the type name and score.
		// The link is the download URL.
		showShare(context, context.getString(R.string.evaluate_share_title), context.getString(R.string.evaluate_share_content, typeName, evaluate_score), DOWNLOAD_URL, true);
	}
}
