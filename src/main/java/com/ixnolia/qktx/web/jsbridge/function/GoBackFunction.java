/*
 * Handles qk_wv_goback by calling goBack on a weakly held IWebView, so the page steps back in its
 * own history; every path returns null.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import net.zalvimex.component.jsbridge.Function;
import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.webview.IWebView;

import org.json.JSONObject;

/**
 * $JS.call("qk_wv_goback", null); h5返回上一页
 */
public class GoBackFunction implements Function {

    /**
     * Weak reference, so the function does not keep the web view alive; once the view is
     * collected, the call does nothing.
     */
    private WeakReference<IWebView> mWebView;

    public GoBackFunction(@NonNull IWebView mWebView) {
        this.mWebView = new WeakReference<>(mWebView);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String s) {
        if (mWebView.get() == null) {
            return null;
        }
        mWebView.get().goBack();
        return null;

    }

    @Override
    public String name() {
        return "qk_wv_goback";
    }

}
