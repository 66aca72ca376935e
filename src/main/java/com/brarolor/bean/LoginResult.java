/*
 * Login response with token and uid, plus static helpers that store, clear and test those two
 * values in the SP_BASE preferences through SPUtil.
 */
package com.brarolor.bean;

import android.content.Context;
import android.text.TextUtils;

import com.brarolor.common.Config;
import com.brarolor.utils.SPUtil;

public class LoginResult extends BaseResult {

	private String token;
	private String uid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	// 保存
	public static void save(Context ctx, LoginResult model) {
		// A null model throws NullPointerException here before anything is written.
		SPUtil.write(ctx, Config.SP_BASE, Config.SP_TOKEN, model.getToken());
		SPUtil.write(ctx, Config.SP_BASE, Config.SP_UID, model.getUid());
	}
	// 退出登陆，清除用户数据
		public static void clear(Context ctx) {
			// Writes empty strings instead of removing the keys; isLogin treats empty as logged
			// out.
			SPUtil.write(ctx, Config.SP_BASE, Config.SP_TOKEN, "");
			SPUtil.write(ctx, Config.SP_BASE, Config.SP_UID, "");
		}

	// 判断是否登陆	
	public static boolean isLogin(Context ctx) {
		String token = SPUtil.readString(ctx, Config.SP_BASE, Config.SP_TOKEN);
		String uid = SPUtil.readString(ctx, Config.SP_BASE, Config.SP_UID);
		// Both values must be non-empty: token "abc" with uid "" returns false.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid))
			return true;
		return false;
	}

}
