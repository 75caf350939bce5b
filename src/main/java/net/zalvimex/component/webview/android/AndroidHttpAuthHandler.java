package net.zalvimex.component.webview.android;

import android.webkit.HttpAuthHandler;

import net.zalvimex.component.webview.IHttpAuthHandler;

class AndroidHttpAuthHandler implements IHttpAuthHandler {
    private final HttpAuthHandler mHandler;

    public AndroidHttpAuthHandler(HttpAuthHandler handler) {
        mHandler = handler;
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return mHandler.useHttpAuthUsernamePassword();
    }

    @Override
    public void cancel() {
        mHandler.cancel();
    }

    @Override
    public void proceed(String username, String password) {
        mHandler.proceed(username, password);
    }
}
