/*
 * Adapts the SDK's SslError to ISslError by forwarding every call to the wrapped error, so
 * X5WebViewClientWrapper can hand SSL failures to clients without exposing SDK types.
 */
package net.zalvimex.component.webview.x5;

import android.net.http.SslCertificate;
import android.support.annotation.NonNull;

import com.tencent.smtt.export.external.interfaces.SslError;

import net.zalvimex.component.webview.ISslError;

class X5SslError implements ISslError {
    private SslError mSslError;

    public X5SslError(@NonNull SslError sslError) {
        this.mSslError = sslError;
    }

    @Override
    public SslCertificate getCertificate() {
        return mSslError.getCertificate();
    }

    @Override
    public boolean addError(int error) {
        return mSslError.addError(error);
    }

    @Override
    public boolean hasError(int error) {
        return mSslError.hasError(error);
    }

    @Override
    public int getPrimaryError() {
        return mSslError.getPrimaryError();
    }

    @Override
    public String toString() {
        // toString is forwarded too, so logging this wrapper shows the SDK error's own text.
        return mSslError.toString();
    }
}
