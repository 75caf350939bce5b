/*
 * Handles webUserBindWx by constructing a UMLoginThird from the live activity and the web view
 * given at construction, and discarding the object. Every path returns NO_CALLBACK, so the page
 * gets no direct result.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.umlogin.UMLoginThird;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.webview.IWebView;

import org.json.JSONObject;

public class WebUserBindWxFunction extends WithActivityFunction {
    /**
     * Held strongly, unlike the activity, and may be null.
     */
    private IWebView mIWebView;

    public WebUserBindWxFunction(@NonNull Activity activity, IWebView iWebView) {
        super(activity);
        this.mIWebView = iWebView;
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        // If the activity has been collected or no web view was supplied, nothing starts.
        if (mActivity.get() == null) {
            return NO_CALLBACK;
        }
        if (mIWebView == null) {
            return NO_CALLBACK;
        }
        new UMLoginThird(mActivity.get(), mIWebView);
        return NO_CALLBACK;
    }

    @Override
    public String name() {
        return "webUserBindWx";
    }
}
