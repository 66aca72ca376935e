package cn.sharesdk.onekeyshare;

/**
 * Stand-in for the ShareSDK share dialog themes.
 */
public enum OnekeyShareTheme {
	CLASSIC
}
