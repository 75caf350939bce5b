/*
 * Handles qk_openWeChat by calling OpenThirdAppUtils.OpenThirdApp with fixed arguments and the
 * host activity, ignoring the payload. Every path returns NO_CALLBACK.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.utils.OpenThirdAppUtils;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

//H5调用打开三方APP
public class OpenWeChatFunction extends WithActivityFunction {

    public OpenWeChatFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String s) {
        if (mActivity.get() == null) {
            return NO_CALLBACK;
        }
        OpenThirdAppUtils.OpenThirdApp(mActivity.get(),5,"");
        return NO_CALLBACK;
    }

    @Override
    public String name() {
        return "qk_openWeChat";
    }
}
