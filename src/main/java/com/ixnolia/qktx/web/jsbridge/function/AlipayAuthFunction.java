/*
 * Handles the qk_alipayAuth bridge call by starting an Alipay authorization through AliLoginAuth,
 * using a fixed authorization string and the function's activity. On success, the result text goes
 * back to the page through callJsResponse with the caller's callbackId, and execute itself returns
 * NO_CALLBACK. Any exception thrown while starting the flow shows a toast and returns null.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.alilogin.AliLoginAuth;
import com.ixnolia.qktx.alilogin.AuthResult;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.AliAuthCallBack;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * 跳转支付宝授权登录，成功后回调获取到的结果
 */
public class AlipayAuthFunction extends WithActivityFunction {


    public AlipayAuthFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        try {
            String aliAuthStr ="biz_type=openservice&scope=kuaijie&product_id=APP_FAST_LOGIN&auth_type=AUTHACCOUNT&apiname=com.alipay.account.auth&sign_type=RSA2&pid=YOUR_ALIPAY_PID&app_id=YOUR_ALIPAY_APP_ID&app_name=mc&target_id=090901009&sign=YOUR_ALIPAY_SIGN";
            if(!StringUtils.isEmpty(aliAuthStr)) {
                AliLoginAuth.getInstance(mActivity.get(), aliAuthStr, new AliAuthCallBack() {
                    @Override
                    public void onAliAuthSuccess(AuthResult authResult) {
                        // The callback captures jsBridge and callbackId from this execute call, so
                        // the reply reaches the JS request that started the flow.
                        Logger.e("h5---", AlipayAuthFunction.this.name() + authResult.getResult());
                        jsBridge.callJsResponse(authResult.getResult(), callbackId);
                    }

                    @Override
                    public void onAliAuthFailed(AuthResult authResult) {

                    }
                }).authV2();
            }else{
                ToastUtils.showToast("参数错误,无法获取支付宝授权");
            }
        } catch (Exception e) {
            Logger.e("h5---", AlipayAuthFunction.this.name() + e.getMessage());
            ToastUtils.showToast("无法获取支付宝授权");
            // Returns null here instead of NO_CALLBACK, so the error path and the normal path give
            // the bridge different return values.
            return null;
        }

        return NO_CALLBACK;
    }

    @Override
    public String name() {
        return "qk_alipayAuth";
    }

}
