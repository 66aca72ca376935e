/*
 * Runs a ShareSDK third-party login and reports the result to an OnThridLoginListener on the main
 * thread. Call setPlatform and setOnLoginListener before login. login drops any saved
 * authorization, turns on SSO and asks for the user's info. The SDK callbacks for the user-info
 * action are wrapped in Messages and posted to a main-looper Handler. handleMessage unpacks them
 * and calls the listener. Callbacks for any other action are dropped.
 */
package com.brarolor.thirdpart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class ThirdPartLoginApi implements Handler.Callback {
	private OnThridLoginListener loginListener;
	private final static int MSG_AUTH_CANCEL = 1, MSG_AUTH_ERROR = 2, MSG_AUTH_COMPLETE = 3;

	private String platform;

	/**
	 * Bound to the main looper, so the listener callbacks run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);

	/**
	 * @Title: setPlatform
	 * @Description: 设置平台ID
	 * @param platform
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * @Title: setOnLoginListener
	 * @Description:设置登录回调
	 * @param listener
	 */
	public void setOnLoginListener(OnThridLoginListener listener) {
		this.loginListener = listener;
	}

	/**
	 * @Title: login
	 * @Description: 登录
	 * @param context
	 */
	public void login(Context context) {
		// With no platform set, login does nothing and the listener is never called.
		if (platform != null) {
			ShareSDK.initSDK(context);
			Platform plat = ShareSDK.getPlatform(platform);
			// An unknown platform name is reported as onError(null), so listeners must accept a
			// null Throwable.
			if (plat == null) {
				if (loginListener != null) {
					loginListener.onError(null);
				}
				return;
			}
			// Removing the existing account forces a fresh authorization instead of reusing saved
			// credentials.
			if (plat.isValid()) {
				plat.removeAccount();
			}
			plat.SSOSetting(true);

			plat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
					// 如果操作成功
					Log.e("sss", "回调成功过");
					System.out.println("成功" + plat.getName() + action + res.toString());
					if (action == Platform.ACTION_USER_INFOR) {
						// Packs [platform name, result map]. The MSG_AUTH_COMPLETE case unpacks it
						// by these indexes.
						sendMessage(MSG_AUTH_COMPLETE, action, new Object[] { plat.getName(), res });
					}
				}

				@Override
				public void onError(Platform plat, int action, Throwable t) {
					// 操作失败
					Log.e("sss", "回调失败");
					if (action == Platform.ACTION_USER_INFOR) {
						sendMessage(MSG_AUTH_ERROR, action, t);
					}
					t.printStackTrace();
				}

				@Override
				public void onCancel(Platform plat, int action) {
					// 操作取消
					Log.e("sss", "回调取消");
					if (action == Platform.ACTION_USER_INFOR) {
						sendMessage(MSG_AUTH_CANCEL, action, plat);
					}
				}
			});
			// Requests the current user's info, which leads to the ACTION_USER_INFOR callbacks
			// above.
			plat.showUser(null);
		}
	}

	/**
	 * @Title: sendMessage
	 * @Description: 发送登录回调消息（通知界面更新）
	 * @param what
	 * @param action
	 * @param obj
	 */
	private void sendMessage(int what, int action, Object obj) {
		Message msg = new Message();
		msg.what = what;
		// The action goes into arg2, but handleMessage never reads it.
		msg.arg2 = action;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消通知
			if (loginListener != null) {
				loginListener.onCancel();
			}
		}
			break;
		case MSG_AUTH_ERROR: {
			Throwable t = (Throwable) msg.obj;
			t.printStackTrace();
			if (loginListener != null) {
				loginListener.onError(t);
			}
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Object[] objs = (Object[]) msg.obj;
			String platformName = (String) objs[0];
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			if (loginListener != null) {
				loginListener.onLogin(platformName, res);
			}
		}
			break;
		}

		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}
}
