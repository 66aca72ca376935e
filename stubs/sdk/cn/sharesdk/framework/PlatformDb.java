package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK account store of one platform: the signed-in user id, or null.
 */
public class PlatformDb {
	private String userId;

	public String getUserId() {
		return userId;
	}

	void setUserId(String userId) {
		this.userId = userId;
	}
}
