// Stand-in for Alipay sign-in: the Alipay app and SDK are not available, so every request answers that Alipay is not installed.
package com.ixnolia.qktx.alilogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixnolia.qktx.network.AliAuthCallBack;

import java.util.HashMap;
import java.util.Map;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

public class AliLoginAuth {
    private final AliAuthCallBack callBack;

    private AliLoginAuth(AliAuthCallBack callBack) {
        this.callBack = callBack;
    }

    public static AliLoginAuth getInstance(Activity activity, String authInfo, AliAuthCallBack callBack) {
        return new AliLoginAuth(callBack);
    }

    public static AliLoginAuth getInstance(Activity activity, WVJBWebView webView, String authInfo, AliAuthCallBack callBack) {
        return new AliLoginAuth(callBack);
    }

    public void authV2() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝未安装");
        new Handler(Looper.getMainLooper()).post(() -> callBack.onAliAuthFailed(new AuthResult(result)));
    }
}
