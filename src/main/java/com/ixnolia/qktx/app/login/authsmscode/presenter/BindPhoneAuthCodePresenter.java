/*
 * Binding variant of the code presenter: it supplies BindPhoneAuthCodeModel, and on a successful
 * bind it saves the number to the stored user and asks the host fragment to finish. When the
 * server reports the number needs a merge, a dialog offers it; confirming calls mergeAccount,
 * which finishes on success and goes back on error. The host fragment is reached only through the
 * request given to setFragmentLifeRequest, and each use is skipped while that is null.
 */
package com.ixnolia.qktx.app.login.authsmscode.presenter;

import android.content.Context;

import com.ixnolia.qktx.app.login.authsmscode.manager.BindPhoneAuthCodeModel;
import com.ixnolia.qktx.app.login.authsmscode.manager.IAuthCodeModel;
import com.ixnolia.qktx.app.login.authsmscode.view.ISendAuthCodeView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogHelp;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogView;
import com.ixnolia.qktx.lib.common.dialogview.manager.DialogClickCallBack;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

public class BindPhoneAuthCodePresenter extends BaseAuthCodePresenter implements IFragmentLifeRequester {
	private BindPhoneAuthCodeModel bindPhoneAuthCodeModel;
	private IFragmentLifeRequest request;

	public BindPhoneAuthCodePresenter(Context context, ISendAuthCodeView authCodeView) {
		super(context, authCodeView);
	}

	@Override
	public IAuthCodeModel getAuthCodeModel() {
		// Called from the base constructor before this class's initializers run; the field has no
		// initializer, so the instance created here is kept and mergeAccount can use it later.
		if (bindPhoneAuthCodeModel == null) {
			bindPhoneAuthCodeModel = new BindPhoneAuthCodeModel();
		}
		return bindPhoneAuthCodeModel;
	}

	@Override
	public void authCodeComplete(Object t) {
		if (t instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) t;
			// Results that are neither OK nor a merge prompt are ignored, as are results that are
			// not a BaseEntity.
			if (baseEntity.isOKResult()) {
				UserStore.get().getUserModel().setMobile(phoneNum).commit();
				QkToastUtils.showToast(baseEntity.mes);
				if (request != null) {
					request.onFinish();
				}
			} else if (baseEntity.isMergePhone()) {
				//提示合并账号
				PopupExtDialogHelp.popupExtDataDialog(mContext, baseEntity.getPopupExtData(), new DialogClickCallBack() {
					@Override
					public void successCallBack(PopupExtDialogView dialog) {
						//合并账号
						mergeAccount();
					}

					@Override
					public void cancelCallBack(PopupExtDialogView dialog) {

					}
				}).show();
			}
		}
	}

	@Override
	public void authCodeFail(Object e) {
		// Any auth error only shows this toast, with no navigation.
		QkToastUtils.showToast("验证码输入失败");
	}

	private void mergeAccount(){
		bindPhoneAuthCodeModel.mergeAccount(phoneNum, new QKCallBack() {
			@Override
			public void onNext(Object t) {
				if (t instanceof BaseEntity){
					BaseEntity baseEntity = (BaseEntity) t;
					//合并成功返回上一级
					if (baseEntity.isOKResult() && request != null){
						request.onFinish();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				if (request != null){
					request.goBack();
				}
			}
		});
	}

	@Override
	public void setFragmentLifeRequest(IFragmentLifeRequest request) {
		this.request = request;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
