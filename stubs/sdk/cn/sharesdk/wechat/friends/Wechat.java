package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the ShareSDK Wechat platform: only its name.
 */
public class Wechat {
	public static final String NAME = "Wechat";
}
