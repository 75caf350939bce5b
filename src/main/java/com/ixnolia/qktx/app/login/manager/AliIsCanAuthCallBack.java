/*
 * Receives AlicomAuthManager's answer on whether 4G one-click authentication is available.
 */
package com.ixnolia.qktx.app.login.manager;

public interface AliIsCanAuthCallBack {
    public void isCanCallBack(boolean aBoolean);
}
