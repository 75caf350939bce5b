/*
 * Lets the owner register where an accepted phone number is delivered.
 */
package com.ixnolia.qktx.app.login.authphonenum.view;

/**
 * @Description: 输入手机号的View接口
 */
public interface IInputPhoneView {
    public void setInputPhoneCompleteCallBack(IInputPhoneCompleteCallBack callBack);
}
