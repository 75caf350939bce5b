/*
 * Handles qk_bindPhoneNumber by routing to the bind-phone screen through QKRouter, and returns
 * null on every path.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.lib.common.router.QKRouter;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * H5绑定手机号
 */

public class BindPhonNumberFunction extends WithActivityFunction {

    public BindPhonNumberFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String s) {
        // The activity is only checked for being alive; the navigation goes through QKRouter and
        // does not use the activity.
        if (mActivity.get()==null){
            return null;
        }
        QKRouter.navigationBindPhone();
        return null;
    }

    @Override
    public String name() {
        return "qk_bindPhoneNumber";
    }
}
