/*
 * Adapts the SDK's JavaScript dialog result to IJsResult by forwarding confirm and cancel;
 * X5WebChromeClientWrapper gives it to clients for alert, confirm and beforeunload dialogs.
 */
package net.zalvimex.component.webview.x5;

import android.support.annotation.NonNull;

import com.tencent.smtt.export.external.interfaces.JsResult;

import net.zalvimex.component.webview.IJsResult;

class X5JsResult implements IJsResult {
    private JsResult mJsResult;

    public X5JsResult(@NonNull JsResult jsResult) {
        this.mJsResult = jsResult;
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
