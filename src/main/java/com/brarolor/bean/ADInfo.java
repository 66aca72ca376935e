package com.brarolor.bean;

/**
 * 轮播图信息（由接口数据转换而来，不直接解析）
 */
public class ADInfo {

	/**
	 * 图片地址
	 */
	private String url;
	/**
	 * 跳转类型 1-5
	 */
	private String type;
	private String content_id;
	private String title;
	/**
	 * 1 应用内 2 外部链接
	 */
	private String skip_target;
	/**
	 * 外部链接地址
	 */
	private String jumpUrl;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSkip_target() {
		return skip_target;
	}

	public void setSkip_target(String skip_target) {
		this.skip_target = skip_target;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
