/*
 * Handles qk_wechatAuth by starting, in a new task, an activity that matches a fixed custom intent
 * action and carries a REMOTE_ACTION extra set to REMOTE_WX_AUTH.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

public class WecharAuthFunction extends WithActivityFunction {
    public WecharAuthFunction(@NonNull Activity activity) {
        super(activity);
    }

    private static final String action = "com.ixnolia.qktx.wxloginthird";

    @Override
    public String name() {
        return "qk_wechatAuth";
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        // This early exit returns null, while a successful launch returns NO_CALLBACK.
        if (mActivity.get() == null) {
            return null;
        }
        Intent intent = new Intent(action);
        intent.putExtra("REMOTE_ACTION", "REMOTE_WX_AUTH");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws if no activity matches the action, and nothing here catches that.
        mActivity.get().startActivity(intent);
        return NO_CALLBACK;
    }
}
