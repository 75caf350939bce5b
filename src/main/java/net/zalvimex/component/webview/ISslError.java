package net.zalvimex.component.webview;

import android.net.http.SslCertificate;

public interface ISslError {
    SslCertificate getCertificate();

    boolean addError(int error);

    boolean hasError(int error);

    int getPrimaryError();
}
