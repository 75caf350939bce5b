/*
 * Receives the outcome of a WeChat authorization, with success carrying a login request built from
 * the user's profile.
 */
package com.ixnolia.qktx.app.login.wechat;

import com.ixnolia.qktx.lib.common.http.model.login.UserLoginBean;

public interface WeChatAuthCallBack {
    void onStart();
    void onSuccess(UserLoginBean userLoginBean);
    void onError(Throwable e);
    void onCancel();
}
