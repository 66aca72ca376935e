/*
 * Combines registration, verify-code and password reset with login and third-party login.
 */
package com.brarolor.mvp_model;

public interface ILogin extends IRegister,IVerifyCode,IForget{
    void login(LoginApi.LoginModel model);
    void thirdPartLogin(String openId, String thirdpart);
}
