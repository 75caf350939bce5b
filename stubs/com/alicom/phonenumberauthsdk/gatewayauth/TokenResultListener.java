// Stand-in for Alicom number auth: the result of a token request.
package com.alicom.phonenumberauthsdk.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String reason);
}
