/*
 * Adds one flag to LoginResult that is false unless set to true.
 */
package com.brarolor.bean;

/**
 * 第三方登录，继承token和uid
 */
public class ThirdPartLoginResult extends LoginResult {

	/**
	 * 是否第一次登录
	 */
	private boolean firstLogin;

	public boolean isFirstLogin() {
		return firstLogin;
	}

	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

}
