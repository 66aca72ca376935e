package com.brarolor.bean;

import java.io.Serializable;

/**
 * 所有接口返回的基类：status 1 为成功，info 为提示信息
 */
public class BaseResult implements Serializable {

	/**
	 * 1 成功
	 */
	private int status;
	/**
	 * 提示信息
	 */
	private String info;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
