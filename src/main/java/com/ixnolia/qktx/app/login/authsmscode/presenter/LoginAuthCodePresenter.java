/*
 * Login variant of the code presenter: it supplies LoginAuthCodeModel, and when auth returns an OK
 * UserBean it saves the user data as JSON in UserStore, posts the login-success notice and asks
 * the host fragment to finish. Any other result, and any error, gets no action.
 */
package com.ixnolia.qktx.app.login.authsmscode.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ixnolia.qktx.app.login.authsmscode.manager.IAuthCodeModel;
import com.ixnolia.qktx.app.login.authsmscode.manager.LoginAuthCodeModel;
import com.ixnolia.qktx.app.login.authsmscode.view.ISendAuthCodeView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.utils.LoginSuccessPost;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.store.user.UserStore;

public class LoginAuthCodePresenter extends BaseAuthCodePresenter{
	LoginAuthCodeModel loginAuthCodeModel;
	IFragmentLifeRequest request;
	private Context context;
	private ISendAuthCodeView authCodeView;
	private String phoneNum;
	public LoginAuthCodePresenter(Context context, ISendAuthCodeView authCodeView){
		super(context,authCodeView);
		this.context = context;
		this.authCodeView = authCodeView;
	}

	@Override
	public IAuthCodeModel getAuthCodeModel() {
		// Runs from the base constructor before this class's constructor body, so the model is
		// made on first call; loginAuthCodeModel has no initializer, so the value stays.
		if (loginAuthCodeModel == null) {
			loginAuthCodeModel = new LoginAuthCodeModel();
		}
		return loginAuthCodeModel;
	}

	@Override
	public void authCodeComplete(Object t) {
		if (t instanceof UserBean){
			UserBean bean = (UserBean) t;
			if (bean.isOKResult()){
				UserStore.get().setUserStore(new Gson().toJson(bean.getData()));
				//登录成功向服务层发送广播
				LoginSuccessPost.get(mContext).setPost();
				if (request != null){
					request.onFinish();
				}
			}
		}
	}

	@Override
	public void authCodeFail(Object e) {

	}

	@Override
	public void setFragmentLifeRequest(IFragmentLifeRequest request) {
		this.request = request;
	}
}
