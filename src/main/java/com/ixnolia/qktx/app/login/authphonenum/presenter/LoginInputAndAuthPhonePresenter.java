/*
 * Logs a user in either by phone number or by WeChat authorization. Phone numbers go through the
 * base one-tap path. The server reply may ask for an SMS code, or it may carry user data, which is
 * saved as JSON in UserStore before LoginSuccessPost.setPost runs and the host finishes. The
 * WeChat button gets an authorization result, attaches the install data fetched at construction,
 * and logs in with the same success steps.
 */
package com.ixnolia.qktx.app.login.authphonenum.presenter;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.ixnolia.qktx.app.login.authphonenum.manager.IInputAndAuthPhoneModel;
import com.ixnolia.qktx.app.login.authphonenum.manager.LoginInputAndAuthPhoneModel;
import com.ixnolia.qktx.app.login.authphonenum.view.IInputPhoneView;
import com.ixnolia.qktx.app.login.authphonenum.view.ILoginInputPhoneView;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.utils.LoginSuccessPost;
import com.ixnolia.qktx.app.login.wechat.WeChatAuthCallBack;
import com.ixnolia.qktx.app.login.wechat.WeChatLoginModel;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.OpenInstallHelp;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

public class LoginInputAndAuthPhonePresenter extends BaseInputPhoneNumPresenter {
    private LoginInputAndAuthPhoneModel authPhoneModel;
    /**
     * Own copy of the host, set together with the base field in setFragmentLifeRequest.
     */
    private IFragmentLifeRequest request;

    private WeChatLoginModel weChatLoginModel;

    private String mPunionId;
    /**
     * Filled asynchronously by getOpenInstall and null until that callback runs; attached to the
     * WeChat login request.
     */
    private String mOpData;

    @Override
    public IInputAndAuthPhoneModel getInputAndAuthPhoneModel() {
        return authPhoneModel;
    }

    public LoginInputAndAuthPhonePresenter(Context context, IInputPhoneView view) {
        super(context, view);
        init();
    }

    /**
     * Casts the view to ILoginInputPhoneView, so this presenter needs a view that implements that
     * interface.
     */
    protected void init() {
        getOpenInstall();
        authPhoneModel = new LoginInputAndAuthPhoneModel();
        weChatLoginModel = new WeChatLoginModel();


        ((ILoginInputPhoneView) view).setWeChatLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toWeChatAuth();
            }
        });
    }


    @Override
    public void setFragmentLifeRequest(IFragmentLifeRequest request) {
        this.request = request;
        // Both fields must hold the host: this class finishes through its own copy, while the base
        // class uses its field to show the SMS code fragment.
        super.setFragmentLifeRequest(request);
    }

    private void toWeChatAuth() {

        weChatLoginModel.toWeChatAuth(mContext, new WeChatAuthCallBack() {
            @Override
            public void onSuccess(UserLoginBean userLoginBean) {
                // A null result is dropped silently. mOpData may still be null if the install data
                // has not arrived yet.
                if (userLoginBean != null) {
                    userLoginBean.setOpData(mOpData);
                    loginWithWeChat(userLoginBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the failure message after the prefix text, or the prefix alone when e is
                // null.
                QkToastUtils.showToast("微信授权失败：" + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    private void loginWithWeChat(UserLoginBean userLoginBean) {
        weChatLoginModel.loginWithWeChat(userLoginBean, new QKCallBack<UserBean>() {

            @Override
            public void onNext(UserBean userBean) {
                // Non-OK replies give no feedback; only an OK reply stores the user and finishes
                // the flow.
                if (userBean.isOKResult()) {
                    UserStore.get().setUserStore(new Gson().toJson(userBean.getData()));
                    /**
                     * 设置post加post头
                     */
                    LoginSuccessPost.get(mContext).setPost();
                    if (request != null) {
                        request.onFinish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                QkToastUtils.showToast(e);
            }
        });
    }

    private void getOpenInstall() {
        OpenInstallHelp.getData(mContext, new OpenInstallHelp.CallBack() {
            @Override
            public void callBack(String opnId, String data) {
                mPunionId = opnId;
                mOpData = data;


            }
        });
    }

    @Override
    public void authPhoneComplete(Object object) {
        if (object instanceof UserBean) {
            UserBean userBean = (UserBean) object;
            // The SMS flag is checked before success, so a reply marked both ways goes to the code
            // screen. A failed reply also falls back to SMS, and non-UserBean replies are ignored.
            if (userBean != null && userBean.isSendMsg()) {
                sendMsg(phoneNum);
            } else if (userBean != null && userBean.isOKResult()) {
                // Same success steps as the WeChat login: save the user data as JSON, call
                // setPost, then finish.
                UserStore.get().setUserStore(new Gson().toJson(userBean.getData()));
                /**
                 * 设置post加post头
                 */
                LoginSuccessPost.get(mContext).setPost();
                if (request != null) {
                    request.onFinish();
                }
            } else {
                sendMsg(phoneNum);
            }
        }
    }

    @Override
    public int getBizType() {
        // Business type 0 is passed with the number to the SMS code fragment for login.
        return 0;
    }
}
