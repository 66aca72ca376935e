package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the ShareSDK SinaWeibo platform: only its name.
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
