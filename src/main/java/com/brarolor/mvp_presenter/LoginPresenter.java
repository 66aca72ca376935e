/*
 * Handles phone login, registration, third-party login, verification codes and password reset,
 * sending each through LoginApi with this presenter as listener. Phone login and registration read
 * their input model from the view and validate it with checkNull before showing a wait dialog and
 * sending. Replies come back to onResponse, which closes the dialog and reacts by tag.
 */
package com.brarolor.mvp_presenter;

import android.text.TextUtils;

import com.brarolor.bean.BaseResult;
import com.brarolor.bean.ThirdPartLoginResult;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.ILogin;
import com.brarolor.mvp_model.LoginApi;
import com.brarolor.mvp_view.LoginView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

public class LoginPresenter extends BasePresenter<LoginView> implements
		ReqListenner<String> {

	private ILogin api;

	/**
	 * No view is attached here, so one has to be attached through attachTo before any method below
	 * calls getView().
	 */
	public LoginPresenter() {
		super();
		api = new LoginApi(this);
	}

	public void login() {
		LoginApi.LoginModel loginModel = getView().getLoginModel();
		if (checkNull(loginModel)) {
			getView().showWaitDialog(R.string.login_ing);
			api.login(loginModel);
		}
	}
	
	public void login(String account ,String type) {
		getView().showWaitDialog(R.string.login_ing);
		api.thirdPartLogin(account, type);
	}
	
	public void submitNewPsd(String phone, String passCode, String code) {
		getView().showWaitDialog(R.string.posting);
		api.submitNewPsd(phone,passCode,code);
	}

	/**
	 * Checks the phone, then the passcode, then the code, and the first empty field shows its
	 * prompt and returns false. For example, an empty phone with an empty passcode shows only the
	 * phone prompt.
	 */
	private boolean checkNull(LoginApi.LoginModel loginModel) {
		if (TextUtils.isEmpty(loginModel.getPhone())) {
			getView().show(R.string.phone);
			return false;
		}
		if (TextUtils.isEmpty(loginModel.getPasscode())) {
			getView().show(R.string.please_input_password);
			return false;
		}

		// This is an exact class test, so the code is required only for a RegisterModel itself,
		// not for a subclass.
		if (loginModel.getClass() == LoginApi.RegisterModel.class) {
			if (TextUtils.isEmpty(((LoginApi.RegisterModel) loginModel).getCode())) {
				getView().show(R.string.pls_input_code);
				return false;
			}
		}

		return true;
	}

	public void register() {
		LoginApi.RegisterModel registerModel = getView().getRegisterModel();
		if (checkNull(registerModel)) {
			getView().showWaitDialog(R.string.register_ing);
			api.register(registerModel);
		}
	}

	public void getCode(String phone, String type) {
		api.getVerifyCode(phone, type);
	}

	@Override
	public void onResponse(String tag, String response) {
		// The dialog is closed for every tag, including the verification-code reply, though
		// getCode shows no dialog.
		getView().dimissDialog();
		if (tag.equals("user/login")) {
			getView().show(R.string.login_success);
			// The raw response string is handed to the view to store.
			getView().save(response);
			getView().successAction(tag);
		}
		if (tag.equals("user/register")) {
			getView().show(R.string.register_success);
			getView().save(response);
			getView().successAction(tag);
		}
		if(tag.equals("user/sendVerifyCode")){
			BaseResult r = JsonParser.getEntity(response, BaseResult.class);
			getView().show(r.getInfo());
		}
		if (tag.equals("user/thirdpartyLogin")){
			ThirdPartLoginResult r = JsonParser.getEntity(response, ThirdPartLoginResult.class);
			getView().thirdLoginSuccess(r);
		}
		
		if (tag.equals("user/forgetPasswordReset")){
			BaseResult r = JsonParser.getEntity(response, BaseResult.class);
			getView().show(r.getInfo());
			getView().onResetWordSuccess();
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().dimissDialog();
		if (error instanceof String) {
			getView().show((String) error);
		}
	}
}
