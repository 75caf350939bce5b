/*
 * Adapts the SDK's JavaScript prompt result to IJsPromptResult; confirm hands the entered text to
 * the wrapped result, and X5WebChromeClientWrapper gives one to clients in onJsPrompt.
 */
package net.zalvimex.component.webview.x5;

import android.support.annotation.NonNull;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import net.zalvimex.component.webview.IJsPromptResult;

class X5JsPromptResult implements IJsPromptResult {
    private JsPromptResult mJsPromptResult;

    public X5JsPromptResult(@NonNull JsPromptResult jsPromptResult) {
        this.mJsPromptResult = jsPromptResult;
    }

    @Override
    public void confirm(String result) {
        mJsPromptResult.confirm(result);
    }
}
