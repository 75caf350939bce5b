/*
 * Binding-flow model used by BindPhoneAuthCodePresenter: auth binds the phone via
 * getBindMobilePhone, sendSms requests a code, and mergeAccount, which sits outside
 * IAuthCodeModel, merges accounts. Each call only forwards its arguments and callback.
 */
package com.ixnolia.qktx.app.login.authsmscode.manager;

import com.ixnolia.qktx.app.login.manager.LoginApiManager;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

public class BindPhoneAuthCodeModel implements IAuthCodeModel {
	@Override
	public void auth(UserLoginBean userDto, QKCallBack iguessCallBack) {
		//绑定手机号
		LoginApiManager.getBindMobilePhone(userDto, iguessCallBack);
	}

	@Override
	public void sendSms(String mobile, QKCallBack iguessCallBack) {
		LoginApiManager.sendMsgCode(mobile, iguessCallBack);
	}

	/**
	 * 合并账号
	 *
	 * @param mobile
	 * @param iGuessCallBack
	 */
	public void mergeAccount(String mobile, QKCallBack iGuessCallBack) {
		LoginApiManager.doMobileMerge(mobile, iGuessCallBack);
	}
}
