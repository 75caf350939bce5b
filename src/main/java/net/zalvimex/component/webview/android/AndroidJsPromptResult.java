package net.zalvimex.component.webview.android;

import android.webkit.JsPromptResult;

import net.zalvimex.component.webview.IJsPromptResult;

class AndroidJsPromptResult implements IJsPromptResult {
    private final JsPromptResult mJsPromptResult;

    public AndroidJsPromptResult(JsPromptResult jsPromptResult) {
        mJsPromptResult = jsPromptResult;
    }

    @Override
    public void confirm(String result) {
        mJsPromptResult.confirm(result);
    }
}
