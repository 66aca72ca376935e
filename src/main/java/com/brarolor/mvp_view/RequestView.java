package com.brarolor.mvp_view;

import com.brarolor.bean.BaseResult;

/**
 * 
 * @Class Name RequestView
 * @Description 通用请求数据接口
 */
public interface RequestView extends BaseView {

	/**
	 * 请求返回数据
	 * 
	 * @param object
	 */
	public void showRequest(BaseResult object);

	/**
	 * 如果请求失败
	 * 
	 * @param msg
	 */
	public void showError(String msg);
}
