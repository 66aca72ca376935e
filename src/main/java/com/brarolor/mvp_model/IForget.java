/*
 * Declares resetting a password from a phone number, new password and code.
 */
package com.brarolor.mvp_model;

public interface IForget {
    void submitNewPsd(String phone, String password,String code);

}
