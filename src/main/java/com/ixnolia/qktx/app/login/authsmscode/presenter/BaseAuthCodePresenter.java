/*
 * Shared SMS-code presenter: the constructor gets its model from the subclass's getAuthCodeModel,
 * starts loading OpenInstall channel data and wires two view callbacks. setPhoneNum stores the
 * number and sends the first code at once. Later codes come from the view's resend click, and a
 * completed code entry triggers auth with the stored number. Auth results go to the subclass's
 * authCodeComplete or authCodeFail, so each subclass decides what success means.
 */
package com.ixnolia.qktx.app.login.authsmscode.presenter;

import android.content.Context;
import android.view.View;

import com.ixnolia.qktx.app.login.authsmscode.manager.IAuthCodeModel;
import com.ixnolia.qktx.app.login.authsmscode.view.IInputAuthCodeCompleteCallBack;
import com.ixnolia.qktx.app.login.authsmscode.view.ISendAuthCodeView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;
import com.ixnolia.qktx.lib.common.utils.OpenInstallHelp;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class BaseAuthCodePresenter implements IAuthCodePresenter,IFragmentLifeRequester {
	protected ISendAuthCodeView authCodeView;
	protected Context mContext;
	protected String mOpData;
	protected String mPunionId;
	protected IAuthCodeModel codeController;
	protected String phoneNum;
	protected int type;

	public BaseAuthCodePresenter(Context context, ISendAuthCodeView authCodeView) {
		this.authCodeView = authCodeView;
		this.mContext = context;
		init();
	}

	/**
	 * This runs inside the constructor, so getAuthCodeModel is called before any subclass field
	 * initializer or constructor body has run.
	 */
	private void init() {
		codeController = getAuthCodeModel();
		getOpenInstall();
		authCodeView.setInputAuthCodeCompleteCallBack(new IInputAuthCodeCompleteCallBack() {
			@Override
			public void callBack(String authCode) {
				auth(phoneNum, authCode);
			}
		});

		authCodeView.setSendMsgClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendSms();
			}
		});
	}

	@Override
	public void setPhoneNum(int type, String phoneNum) {
		this.phoneNum = phoneNum;
		this.type = type;
		sendSms();
	}

	/**
	 * 统一验证码请求和登录绑定手机号模块
	 *
	 * @param phoneNum
	 * @param authCode
	 */
	private void auth(String phoneNum, String authCode) {
		// mOpData holds whatever the OpenInstall callback has stored so far and stays null until
		// it runs; this showLoading is paired with hideLoading in both callback branches.
		authCodeView.showLoading();
		UserLoginBean userDto = new UserLoginBean();
		userDto.setMobile(phoneNum);
		userDto.setSmsCode(authCode);
		userDto.setOpData(mOpData);
		userDto.setAuthType(0);
		codeController.auth(userDto, new QKCallBack() {
			@Override
			public void onNext(Object t) {
				authCodeView.hideLoading();
				authCodeComplete(t);
			}

			@Override
			public void onError(Throwable e) {
				authCodeView.hideLoading();
				authCodeFail(e);
			}

		});
	}

	/**
	 * 请求验证码
	 */
	private void sendSms() {
		// Sends to the current phoneNum, so setPhoneNum must have run first; a non-OK entity only
		// hides loading and leaves the resend row as it was.
		codeController.sendSms(phoneNum, new QKCallBack<BaseEntity>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(BaseEntity entity) {
				authCodeView.hideLoading();
				if (entity.isOKResult()) {
					authCodeView.showReSendMsg(true);
					QkToastUtils.showToast(entity.mes);
				}
			}

			@Override
			public void onError(Throwable e) {
				authCodeView.hideLoading();
				authCodeView.showReSendMsg(false);
				QkToastUtils.showToast("验证码发送失败");
			}
		});
	}

	@Override
	public void onDestroy() {
		authCodeView.onDestroy();
	}

	/**
	 * 本地化处理下载、分享、老用户激活数据
	 */
	private void getOpenInstall() {
		OpenInstallHelp.getData(mContext, new OpenInstallHelp.CallBack() {
			@Override
			public void callBack(String punionId, String opData) {
				//检查到渠道数据
				mPunionId = punionId;
				mOpData = opData;
			}
		});
	}
}
