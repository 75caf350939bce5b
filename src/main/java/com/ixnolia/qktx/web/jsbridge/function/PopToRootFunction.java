package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.web.container.WebActivity;

import java.util.ArrayList;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Closes every web page, which leaves the main screen on top.
 */
public class PopToRootFunction extends WithActivityFunction {
    public PopToRootFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        for (Activity activity : new ArrayList<>(MyApplication.activitys)) {
            if (activity instanceof WebActivity) {
                activity.finish();
            }
        }
        return null;
    }

    @Override
    public String name() {
        return "qk_popToRoot";
    }
}
