package com.ixnolia.qktx.app.login.authsmscode.manager;

import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

/**
 * 登录绑定手机号视图和验证码视图公共model层
 */
public interface IAuthCodeModel {
	/**
	 * 登录/绑定手机号
	 *
	 * @param userDto
	 * @param iguessCallBack
	 */
	void auth(UserLoginBean userDto, QKCallBack iguessCallBack);

	/**
	 * 发送短信验证码
	 *
	 * @param mobile         电话号码
	 * @param iguessCallBack
	 */
	void sendSms(String mobile, QKCallBack iguessCallBack);
}
