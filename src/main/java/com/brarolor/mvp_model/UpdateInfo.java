/*
 * Holds one update notice: a version string, a description and a download address, all plain text
 * that stays null until set; no version comparison happens here.
 */
package com.brarolor.mvp_model;

/**
 * 版本更新信息
 */
public class UpdateInfo {

	private String version;
	private String description;
	/**
	 * 下载地址
	 */
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
