/*
 * Receives the full code once the user finishes entering it.
 */
package com.ixnolia.qktx.app.login.authsmscode.view;

/**
 * 输入验证码完成回调
 */
public interface IInputAuthCodeCompleteCallBack {
	void callBack(String code);
}
