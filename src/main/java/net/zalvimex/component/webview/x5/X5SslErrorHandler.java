package net.zalvimex.component.webview.x5;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import net.zalvimex.component.webview.ISslErrorHandler;

class X5SslErrorHandler implements ISslErrorHandler {
    private final SslErrorHandler mHandler;

    public X5SslErrorHandler(SslErrorHandler handler) {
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
