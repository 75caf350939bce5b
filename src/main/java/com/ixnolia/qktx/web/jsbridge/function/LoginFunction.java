/*
 * Handles qk_login by checking login state through LoginHelp against the host activity, then
 * passing the callbackId to the subclass's handleCallback. The subclass decides how the page is
 * answered. execute returns NO_CALLBACK, or null when the activity is gone.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.lib.common.help.login.LoginHelp;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

public abstract class LoginFunction extends WithActivityFunction {

    public LoginFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        if (mActivity.get() == null) {
            return null;
        }
        LoginHelp.checkLogin(mActivity.get());
        // Called right after checkLogin returns, within the same execute call.
        handleCallback(callbackId);
        return NO_CALLBACK;
    }


    protected abstract void handleCallback(String callbackId);

    @Override
    public String name() {
        return "qk_login";
    }

}
