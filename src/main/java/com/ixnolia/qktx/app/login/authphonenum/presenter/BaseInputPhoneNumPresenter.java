/*
 * Drives the phone-number step of a login or bind flow: when the view reports a finished number,
 * it tries carrier one-tap authentication and on any failure falls back to replacing the screen
 * with an SMS code fragment. The number is kept in phoneNum and every later callback reads it from
 * there. The fragment host must be set through setFragmentLifeRequest before any fallback, because
 * showAuthCodeFragment calls it. Subclasses supply the model that sends the server auth call, the
 * business type handed to the code fragment, and the handling of the server reply.
 */
package com.ixnolia.qktx.app.login.authphonenum.presenter;

import android.app.Activity;
import android.content.Context;

import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.ixnolia.qktx.app.login.authphonenum.manager.IInputAndAuthPhoneModel;
import com.ixnolia.qktx.app.login.authphonenum.view.IInputPhoneCompleteCallBack;
import com.ixnolia.qktx.app.login.authphonenum.view.IInputPhoneView;
import com.ixnolia.qktx.app.login.authsmscode.fragment.AuthCodeFragment;
import com.ixnolia.qktx.app.login.manager.AliAuthCallBack;
import com.ixnolia.qktx.app.login.manager.AliIsCanAuthCallBack;
import com.ixnolia.qktx.app.login.manager.AlicomAuthManager;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;
import com.ixnolia.qktx.lib.common.http.model.login.VendorConfigDTO;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInputPhoneNumPresenter implements IFragmentLifeRequester {

    protected IInputPhoneView view;
    protected Context mContext;

    /**
     * Last number submitted by the view; set before any auth attempt, so the asynchronous
     * callbacks and the subclasses all use the same value.
     */
    protected String phoneNum;



    /**
     * Host that swaps fragments and ends the flow; package-private so subclasses in this package
     * can call onFinish. It stays null until setFragmentLifeRequest is called.
     */
    IFragmentLifeRequest request;


    public BaseInputPhoneNumPresenter(Context context, IInputPhoneView view) {
        this.view = view;
        mContext = context;
        // Runs inside the constructor, before subclass init methods, so it only registers the
        // callback; subclass fields are read later, when a number arrives.
        initView();
    }

    private void initView() {
        view.setInputPhoneCompleteCallBack(new IInputPhoneCompleteCallBack() {
            @Override
            public void callBack(String phoneNum) {
                checkAliUsable(phoneNum);
            }
        });
    }


    @Override
    public void setFragmentLifeRequest(IFragmentLifeRequest request) {
        this.request = request;
    }


    // Try carrier one-tap auth when enabled and available, otherwise fall back to SMS code
    private void checkAliUsable(final String phoneNum) {
        // Stored first because the fallback paths in getAliTokenListAndAuth and
        // toAuthWithAccessCode read the field, not this parameter.
        this.phoneNum = phoneNum;
        if (AppConfigStore.get().getConfigModel().isaliMobileAuthEnable()) {
            AlicomAuthManager.get(mContext).getCan4GAuth(new AliIsCanAuthCallBack() {
                @Override
                public void isCanCallBack(boolean isCan) {
                    if (isCan) {
                        getAliTokenListAndAuth();
                    } else {
                        sendMsg(phoneNum);
                    }

                }
            });
        } else {
            sendMsg(phoneNum);

        }
    }


    private void getAliTokenListAndAuth() {
        AlicomAuthManager.get(mContext).getAuthToken(new AliAuthCallBack() {
            @Override
            public void onTokenSuccess(String accessCode) {
                // A null or empty access code is treated like a token failure and routes to the
                // SMS screen.
                if (!StringUtils.isEmpty(accessCode)) {
                    toAuthWithAccessCode(accessCode);
                } else {
                    sendMsg(phoneNum);
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                sendMsg(phoneNum);
            }
        });
    }

    private void toAuthWithAccessCode(String accessCode) {
        // The request carries the one-tap token as accessCode together with the stored number,
        // instead of an SMS code.
        final UserLoginBean data = new UserLoginBean();
        data.setMobile(phoneNum);
        data.setAuthType(1);
        data.setAccessCode(accessCode);

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reached through runOnUiThread on mContext cast to Activity, so the Context given
                // to the constructor must be an Activity. A server error falls back to SMS, while
                // any reply goes to the subclass's authPhoneComplete.
                getInputAndAuthPhoneModel().authPhone(data, new QKCallBack() {
                    @Override
                    public void onNext(Object object) {
                        authPhoneComplete(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendMsg(phoneNum);
                    }
                });
            }
        });
    }


    /**
     * Model that sends the auth request; it is only asked for once a non-empty token has been
     * obtained.
     */
    public abstract IInputAndAuthPhoneModel getInputAndAuthPhoneModel();


    /**
     * Gets the raw server reply of the one-tap auth; the subclass chooses between finishing, a
     * follow-up step or SMS.
     */
    public abstract void authPhoneComplete(Object object);


    /**
     * Every fallback path ends here; the fragment is built from the phoneNum field, not from this
     * argument.
     */
    public void sendMsg(final String phoneNum) {
        showAuthCodeFragment();
    }

    private void checkPhoneNum(String oldPhoneNum, final String phoneNum, String name, int resId, final int errorId) {
    }

    /**
     * Value handed with the number to AuthCodeFragment.getInstance.
     */
    public abstract int getBizType();

    private void showAuthCodeFragment() {
        AuthCodeFragment instance = AuthCodeFragment.getInstance(getBizType(), phoneNum);
        // Requires request to be set; replaces the current fragment with the code-entry one.
        request.replace(instance);
    }

    /**
     * Copies key, access id and secret from each DTO into a new VendorConfig, keeping the order; a
     * null list gives null and an empty list gives an empty list.
     */
    private List<VendorConfig> getVendorConfig(List<VendorConfigDTO> vendorKey) {
        if (vendorKey != null) {
            List<VendorConfig> vendorConfigList = new ArrayList<>();
            for (int i = 0; i < vendorKey.size(); i++) {
                VendorConfig vendorConfig = new VendorConfig();
                vendorConfig.setVendorKey(vendorKey.get(i).getVendorKey());
                vendorConfig.setVendorAccessId(vendorKey.get(i).getVendorAccessId());
                vendorConfig.setVendorAccessSecret(vendorKey.get(i).getVendorAccessSecret());

                vendorConfigList.add(vendorConfig);
            }
            return vendorConfigList;
        }
        return null;
    }
}
