package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK sign-in and share service: hands out one {@link Platform} per name, so
 * a later lookup sees the same signed-in state. Nothing is sent anywhere.
 */
public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/** Nothing to set up. */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform plat = platforms.get(name);
		if (plat == null) {
			plat = new Platform(name);
			platforms.put(name, plat);
		}
		return plat;
	}
}
