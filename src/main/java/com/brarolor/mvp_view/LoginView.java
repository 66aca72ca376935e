/*
 * Callback contract for login and registration: it supplies LoginApi login and register models,
 * and it receives messages, wait-dialog control, save, reset-success and ThirdPartLoginResult
 * callbacks.
 */
package com.brarolor.mvp_view;

import com.brarolor.bean.ThirdPartLoginResult;
import com.brarolor.mvp_model.LoginApi;

public interface LoginView extends BaseView {

	LoginApi.LoginModel getLoginModel();

	LoginApi.RegisterModel getRegisterModel();

	void show(Object msg);

	void successAction(String msg);

	void showWaitDialog(int message);

	void dimissDialog();

	void save(String msg);

	/**
	 * 重设密码成功
	 */
	void onResetWordSuccess();

    void thirdLoginSuccess(ThirdPartLoginResult result);
}
