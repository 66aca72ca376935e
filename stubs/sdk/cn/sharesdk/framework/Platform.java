package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (QQ, Wechat, SinaWeibo): showUser signs in with the account id
 * given by the system property sharesdk.user, or fails when it is not set.
 */
public class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** True once signed in. */
	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.setUserId(null);
	}

	/** No client apps here: ignored. */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Signs in and reports ACTION_USER_INFOR later on the main looper: onComplete with an empty map
	 * when sharesdk.user is set, else onError.
	 */
	public void showUser(String account) {
		final String userId = System.getProperty("sharesdk.user");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (userId == null || userId.length() == 0) {
					listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable("no account: sharesdk.user is not set"));
				} else {
					db.setUserId(userId);
					listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
				}
			}
		});
	}
}
