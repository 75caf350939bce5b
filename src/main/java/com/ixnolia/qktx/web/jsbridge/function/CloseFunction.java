/*
 * Handles qk_wv_close by finishing the activity that hosts the bridge.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * $JS.call("qk_wv_close", null)
 */
public class CloseFunction extends WithActivityFunction {
    public CloseFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String s) {

        // A collected activity leaves nothing to close, so null is returned and finish is never
        // reached.
        if (mActivity.get() == null) {
            return null;
        }

        mActivity.get().finish();

        // Returns a fixed string as the execute result once finish has been requested.
        return "Response from testJavaCallback";
    }

    @Override
    public String name() {
        return "qk_wv_close";
    }
}
