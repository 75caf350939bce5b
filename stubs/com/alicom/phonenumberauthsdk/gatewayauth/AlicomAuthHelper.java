// Stand-in for Alicom number auth: the device can't use it (no SIM with mobile data here), so init says so and token requests fail; the app takes its SMS path.
package com.alicom.phonenumberauthsdk.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;

public class AlicomAuthHelper {
    private static AlicomAuthHelper sInstance;
    private final TokenResultListener listener;

    private AlicomAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized AlicomAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new AlicomAuthHelper(listener);
        }
        return sInstance;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public InitResult init() {
        return new InitResult(false, null);
    }

    public void setDebugMode(boolean debug) {
    }

    public void getAuthToken(int timeoutMillis) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("number auth unavailable: no SIM with mobile data");
            }
        });
    }
}
