package net.zalvimex.component.webview.android;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import net.zalvimex.component.webview.ISslError;

class AndroidSslError implements ISslError {
    private final SslError mSslError;

    public AndroidSslError(SslError sslError) {
        mSslError = sslError;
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
        return mSslError.toString();
    }
}
