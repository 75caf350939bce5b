package net.zalvimex.component.webview.android;

import android.webkit.SslErrorHandler;

import net.zalvimex.component.webview.ISslErrorHandler;

class AndroidSslErrorHandler implements ISslErrorHandler {
    private final SslErrorHandler mHandler;

    public AndroidSslErrorHandler(SslErrorHandler handler) {
        mHandler = handler;
    }

    @Override
    public void proceed() {
        mHandler.proceed();
    }

    @Override
    public void cancel() {
        mHandler.cancel();
    }
}
