/*
 * Receives the SIM phone number from AlicomAuthManager, or a failure when permission is denied.
 */
package com.ixnolia.qktx.app.login.manager;

public interface ObtainNumberCallBack {
    public void onNumberSuccess(String phone);
    public void onNumberFailed();

}
