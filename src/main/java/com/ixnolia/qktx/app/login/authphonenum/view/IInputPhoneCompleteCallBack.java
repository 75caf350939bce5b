/*
 * Receives the phone number once an input view has accepted it.
 */
package com.ixnolia.qktx.app.login.authphonenum.view;

public interface IInputPhoneCompleteCallBack {

    void callBack(String phoneNum);
}
