/*
 * Sign-in response carrying lxSignDay as text, the same field name that SignObj in
 * ForumTabOneResult uses.
 */
package com.brarolor.bean;

public class ForumSignResult extends BaseResult {
	private String lxSignDay;

	public String getLxSignDay() {
		return lxSignDay;
	}

	public void setLxSignDay(String lxSignDay) {
		this.lxSignDay = lxSignDay;
	}

}
