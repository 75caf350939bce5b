package com.ixnolia.qktx.app.login.authsmscode.presenter;

import com.ixnolia.qktx.app.login.authsmscode.manager.IAuthCodeModel;

/**
 * Each presenter pairs one view with one model chosen by getAuthCodeModel.
 */
public interface IAuthCodePresenter {

	/**
	 * 工厂约束，获取AuthCodeModel实例
	 *
	 * @return
	 */
	IAuthCodeModel getAuthCodeModel();


	/**
	 * 成功回调处理
	 *
	 * @param t
	 */
	void authCodeComplete(Object t);

	/**
	 * 失败回调处理
	 *
	 * @param e
	 */
	void authCodeFail(Object e);

	/**
	 * 组件销毁
	 */
	void onDestroy();

	/**
	 * 传递手机号码
	 */
	void setPhoneNum(int type, String phoneNum);
}
