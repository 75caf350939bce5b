/*
 * View contract the code presenter drives: it registers code-complete and send-click callbacks,
 * toggles loading and the resend countdown, and stops the view's work on destroy.
 */
package com.ixnolia.qktx.app.login.authsmscode.view;

import android.view.View;

public interface ISendAuthCodeView {

	/**
	 * 展示超时处理组件
	 * @param isShow
	 */
	void showReSendMsg(boolean isShow);

	/**
	 * 组件销毁
	 */
	void onDestroy();

	/**
	 * 展示加载组件
	 */
	void showLoading();

	/**
	 * 隐藏加载组件
	 */
	void hideLoading();

	/**
	 * 显示错误信息
	 */

	void showError(String errorMsg);

	void setInputAuthCodeCompleteCallBack(IInputAuthCodeCompleteCallBack iInputAuthCodeCompleteCallBack);

	void setSendMsgClick(View.OnClickListener clickListener);

	/**
	 * 数据初始化传递
	 *
	 * @param phoneNum
	 */
	void setPhoneNum(int type, String phoneNum);
}
