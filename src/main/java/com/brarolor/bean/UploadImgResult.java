/*
 * Image upload response returning the attachment id and its url, both as Strings stored as given.
 */
package com.brarolor.bean;

public class UploadImgResult extends BaseResult{
	private String attach_id;
	private String url;

	public String getAttach_id() {
		return attach_id;
	}

	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
