/*
 * Handles qk_show_activity by logging the raw argument, converting it through its string form into
 * an OwnerEntity, and, when activity data is present, handing that data and the owner to a new
 * ActivityInterceptor.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixnolia.qktx.models.OwnerEntity;
import com.ixnolia.qktx.network.interceptor.ActivityInterceptor;
import com.ixnolia.qktx.utils.Logger;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

public class ShowActivityFunction extends WithActivityFunction {
    public ShowActivityFunction(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public String name() {
        return "qk_show_activity";
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        Logger.e("SocnicJavaJsBridgeInter", String.valueOf((param)));
        try {
            // A null param becomes the text "null", which Gson parses to a null entity, so the
            // check below skips interception.
            OwnerEntity ownerEntity = new Gson().fromJson(String.valueOf(param), OwnerEntity.class);
            if (ownerEntity != null && ownerEntity.getActivityData() != null) {
                new ActivityInterceptor().intercept(ownerEntity.getActivityData(), ownerEntity.getOwner());
            }
            // "result_ok" is returned even when nothing was intercepted.
            return "result_ok";
        } catch (Exception c) {
            // Any failure, parsing included, is returned to the page as its message, which may be
            // null.
            return c.getMessage();
        }
    }
}
