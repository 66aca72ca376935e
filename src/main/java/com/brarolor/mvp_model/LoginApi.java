/*
 * Implements the account calls (register, login, verify code, third-party login and password
 * reset) as VolleyReq posts to user/ paths. Each method turns its arguments into a parameter map
 * with ParamsProvider and passes the shared listener along. All five replies therefore arrive on
 * one callback, and callers must tell them apart themselves. The nested models carry the input for
 * login and register.
 */
package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class LoginApi implements ILogin{
    private ReqListenner<String> listener;

    public LoginApi(ReqListenner<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void register(RegisterModel model) {
        VolleyReq.post("user/register", ParamsProvider.getRegisterParams( model), listener);
    }

    @Override
    public void login(LoginModel model) {
        VolleyReq.post("user/login", ParamsProvider.getLoginParams( model), listener);
    }

    @Override
    public void getVerifyCode(String phoneNum, String sendType) {
        VolleyReq.post("user/sendVerifyCode", ParamsProvider.getVerifyCodeParams(phoneNum,sendType), listener);

    }

    @Override
    public void thirdPartLogin(String openId, String thirdpart) {
        VolleyReq.post("user/thirdpartyLogin", ParamsProvider.getThirdPartParams(openId,thirdpart), listener);
    }

    @Override
    public void submitNewPsd(String phone, String password, String code) {
        VolleyReq.post("user/forgetPasswordReset",ParamsProvider.getForgetPswParams(phone,password,code),listener);
    }

    /**
     * Holds phone and passcode, and both fields stay null until their setters run.
     */
    public static class LoginModel{
        private String phone;
        private String passcode;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPasscode() {
            return passcode;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }
    }

    /**
     * Extends the login fields with the verify code, so register gets phone, passcode and code in
     * one object.
     */
    public static class RegisterModel extends LoginModel{
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
