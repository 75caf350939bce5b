package net.zalvimex.component.webview.x5;

import com.tencent.smtt.export.external.interfaces.WebResourceError;

import net.zalvimex.component.webview.IWebResourceError;

class X5WebResourceError implements IWebResourceError {
    private final WebResourceError mError;

    public X5WebResourceError(WebResourceError error) {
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
