package net.zalvimex.component.webview.android;

import android.webkit.WebResourceError;

import net.zalvimex.component.webview.IWebResourceError;

class AndroidWebResourceError implements IWebResourceError {
    private final WebResourceError mError;

    public AndroidWebResourceError(WebResourceError error) {
        mError = error;
    }

    @Override
    public int getErrorCode() {
        return mError.getErrorCode();
    }

    @Override
    public CharSequence getDescription() {
        return mError.getDescription();
    }
}
