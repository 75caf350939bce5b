/*
 * Receives the token or failure message AlicomAuthManager forwards from the SDK.
 */
package com.ixnolia.qktx.app.login.manager;

public interface AliAuthCallBack {
    void onTokenSuccess(String token);
    void onTokenFailed(String msg);
}
