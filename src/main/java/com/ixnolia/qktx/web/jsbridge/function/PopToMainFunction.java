package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.lib.common.model.event.BusEvent;

import net.zalvimex.component.jsbridge.JsBridge;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Closes every web page and shows the home tab of the main screen.
 */
public class PopToMainFunction extends PopToRootFunction {
    public PopToMainFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        super.execute(jsBridge, jsonObject, callbackId);
        EventBus.getDefault().post(new BusEvent(30003));
        return null;
    }

    @Override
    public String name() {
        return "qk_popToMain";
    }
}
