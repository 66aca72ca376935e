package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK platform callback.
 */
public interface PlatformActionListener {
	void onComplete(Platform plat, int action, HashMap<String, Object> res);

	void onError(Platform plat, int action, Throwable t);

	void onCancel(Platform plat, int action);
}
