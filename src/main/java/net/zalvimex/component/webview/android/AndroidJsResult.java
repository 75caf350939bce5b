package net.zalvimex.component.webview.android;

import android.webkit.JsResult;

import net.zalvimex.component.webview.IJsResult;

class AndroidJsResult implements IJsResult {
    private final JsResult mJsResult;

    public AndroidJsResult(JsResult jsResult) {
        mJsResult = jsResult;
    }

    @Override
    public void cancel() {
        mJsResult.cancel();
    }

    @Override
    public void confirm() {
        mJsResult.confirm();
    }
}
