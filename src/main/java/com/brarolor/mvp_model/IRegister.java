/*
 * Declares registration from a RegisterModel holding phone, passcode and code.
 */
package com.brarolor.mvp_model;

public interface IRegister {
    void register(LoginApi.RegisterModel model);
}
