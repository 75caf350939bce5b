/*
 * Login-flow IAuthCodeModel: auth logs in through LoginApiManager.userLogin with the filled
 * UserLoginBean, and sendSms requests a code just as the binding model does, with results returned
 * only through the callback.
 */
package com.ixnolia.qktx.app.login.authsmscode.manager;

import com.ixnolia.qktx.app.login.manager.LoginApiManager;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

/**
 * 登录绑定手机号视图和验证码视图公共model层实现
 */
public class LoginAuthCodeModel implements IAuthCodeModel {

	@Override
	public void auth(UserLoginBean userDto, QKCallBack iguessCallBack) {
		LoginApiManager.userLogin(userDto, iguessCallBack);
	}

	@Override
	public void sendSms(String mobile, QKCallBack iguessCallBack) {
		LoginApiManager.sendMsgCode(mobile, iguessCallBack);
	}
}
