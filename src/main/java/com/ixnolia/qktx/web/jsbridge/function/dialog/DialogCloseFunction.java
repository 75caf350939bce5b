/*
 * Handles qk_wv_close by asking the PopManager singleton to destroy the popup keyed by the owner
 * given at construction, with false as the second argument. The page's argument is ignored, and a
 * fixed string is returned.
 */
package com.ixnolia.qktx.web.jsbridge.function.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.web.jsbridge.function.WithActivityFunction;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

public class DialogCloseFunction extends WithActivityFunction {
    /**
     * The owner is fixed when the function is built, so a page cannot choose which popup is
     * closed.
     */
    private String owner;

    public DialogCloseFunction(@NonNull Activity activity, String owner) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        PopManager.getInstance().destory(owner, false);
        return "Response from testJavaCallback";
    }

    @Override
    public String name() {
        return "qk_wv_close";
    }
}
