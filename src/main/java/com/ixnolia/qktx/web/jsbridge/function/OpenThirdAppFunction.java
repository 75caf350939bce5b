/*
 * Handles qk_open_third_app by reading on and countersign from the payload and passing them, with
 * the host activity, to OpenThirdAppUtils.OpenThirdApp. Nothing is reported back to the page;
 * every path returns NO_CALLBACK.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.utils.OpenThirdAppUtils;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

//H5调用打开三方APP
public class OpenThirdAppFunction extends WithActivityFunction {

    public OpenThirdAppFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String s) {
        if (mActivity.get() == null) {
            return NO_CALLBACK;
        }
        if (jsonObject == null) {
            return NO_CALLBACK;
        }
        try {
            // Both keys are required. getInt throws for a missing or non-numeric on, and getString
            // throws for a missing countersign. Either failure only prints the stack trace.
            int on = jsonObject.getInt("on");
            String countersign = jsonObject.getString("countersign");
            OpenThirdAppUtils.OpenThirdApp(mActivity.get(), on, countersign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NO_CALLBACK;
    }

    @Override
    public String name() {
        return "qk_open_third_app";
    }
}
