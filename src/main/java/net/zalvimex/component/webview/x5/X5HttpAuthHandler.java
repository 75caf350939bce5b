/*
 * Adapts the SDK's HTTP authentication handler to IHttpAuthHandler, forwarding each call to the
 * wrapped handler so clients of X5WebViewClientWrapper can answer an auth challenge.
 */
package net.zalvimex.component.webview.x5;

import android.support.annotation.NonNull;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;

import net.zalvimex.component.webview.IHttpAuthHandler;

class X5HttpAuthHandler implements IHttpAuthHandler {
    private final HttpAuthHandler mHttpAuthHandler;

    public X5HttpAuthHandler(@NonNull HttpAuthHandler handler) {
        this.mHttpAuthHandler = handler;
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return mHttpAuthHandler.useHttpAuthUsernamePassword();
    }

    @Override
    public void cancel() {
        mHttpAuthHandler.cancel();
    }

    @Override
    public void proceed(String username, String password) {
        // Answers the challenge with these credentials through the wrapped SDK handler.
        mHttpAuthHandler.proceed(username, password);
    }
}
