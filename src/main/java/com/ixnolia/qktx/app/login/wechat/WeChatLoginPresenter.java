/*
 * Drives the WeChat login screen. On construction it requests install data and attaches handlers
 * to the view's two buttons. A login tap runs SDK authorization, adds the install data to the
 * request and logs in with the server; on success it stores the user, posts login events and asks
 * the host to finish. The host's IFragmentLifeRequest must be set through setFragmentLifeRequest
 * before the switch-to-phone button is tapped, because that handler uses it directly.
 */
package com.ixnolia.qktx.app.login.wechat;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.ixnolia.qktx.app.login.authphonenum.fragment.LoginPhoneNumFragment;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;
import com.ixnolia.qktx.app.login.utils.LoginSuccessPost;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.OpenInstallHelp;
import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

public class WeChatLoginPresenter implements IFragmentLifeRequester {

    Context context;
    IWeChatView view;
    WeChatLoginModel weChatLoginModel;
    String mPunionId;
    /**
     * Filled asynchronously by getOpenInstall, so a login that happens before its callback runs
     * sends a null opData.
     */
    String mOpData;
    IFragmentLifeRequest request;

    public WeChatLoginPresenter(Context context, IWeChatView view) {
        this.context = context;
        this.view = view;
        init();
    }

    private void init() {
        weChatLoginModel=new WeChatLoginModel();
        getOpenInstall();
        view.setWeChatLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatLogin();
            }
        });
        view.setSwitchPhoneLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.replace(new LoginPhoneNumFragment());
            }
        });
    }

    @Override
    public void setFragmentLifeRequest(IFragmentLifeRequest request) {
        this.request=request;
    }

    private void weChatLogin() {
        toWeChatAuth();
    }

    private void toWeChatAuth(){
        weChatLoginModel.toWeChatAuth(context, new WeChatAuthCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserLoginBean userLoginBean) {
                if (userLoginBean!=null){
                    userLoginBean.setOpData(mOpData);
                    loginWithWeChat(userLoginBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Prefixing an empty string turns a null message into the text "null" instead of
                // failing.
                QkToastUtils.showToast(""+e.getMessage());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void loginWithWeChat(UserLoginBean userLoginBean){
        weChatLoginModel.loginWithWeChat(userLoginBean, new QKCallBack<UserBean>() {
            @Override
            public void onNext(UserBean bean) {
                // Only an OK result stores the user and continues; any other reply ends here with
                // no message.
                if (bean.isOKResult()){
                    // The user is stored as JSON before the events are posted, so subscribers
                    // reacting to the login can read it from UserStore.
                    UserStore.get().setUserStore(new Gson().toJson(bean.getData()));
                    LoginSuccessPost.get(context).setPost();
                    if (request!=null){
                        request.onFinish();
                    }
                }
            }
        });
    }

    private void getOpenInstall() {
        OpenInstallHelp.getData(context, new OpenInstallHelp.CallBack() {
            @Override
            public void callBack(String punionId, String opData) {
                mPunionId=punionId;
                mOpData=opData;
            }
        });
    }
}
