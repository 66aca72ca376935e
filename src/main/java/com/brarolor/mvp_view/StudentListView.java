package com.brarolor.mvp_view;

import com.brarolor.bean.StudentResult;

import java.util.List;

public interface StudentListView extends BaseView {
	/**
	 * 显示链表
	 * @param result
	 */
	public void showList(List<StudentResult.Student> result);
	/**
	 * 显示信息
	 * @param message
	 */
	public void show(String message);
}
