/*
 * Declares requesting a verify code for a phone number and send type.
 */
package com.brarolor.mvp_model;

public interface IVerifyCode {
    void getVerifyCode(String phoneNumber,String sendType);
}
