package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for the ShareSDK one-key share dialog: takes the settings and shares nothing.
 */
public class OnekeyShare {

	public void setSilent(boolean silent) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setUrl(String url) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void show(Context context) {
	}
}
