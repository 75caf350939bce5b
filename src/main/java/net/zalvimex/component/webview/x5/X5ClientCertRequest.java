/*
 * Adapts the SDK's client-certificate request to IClientCertRequest by passing each call straight
 * to the wrapped request. X5WebViewClientWrapper builds one per certificate request and hands the
 * same instance to every registered client, so whichever client answers does so through proceed,
 * ignore or cancel here.
 */
package net.zalvimex.component.webview.x5;

import android.support.annotation.NonNull;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import net.zalvimex.component.webview.IClientCertRequest;

class X5ClientCertRequest implements IClientCertRequest {
    private ClientCertRequest mClientCertRequest;

    /**
     * The request is marked non-null and is stored without a check.
     */
    public X5ClientCertRequest(@NonNull ClientCertRequest clientCertRequest) {
        mClientCertRequest = clientCertRequest;
    }

    @Override
    public String[] getKeyTypes() {
        return mClientCertRequest.getKeyTypes();
    }

    @Override
    public Principal[] getPrincipals() {
        return mClientCertRequest.getPrincipals();
    }

    @Override
    public String getHost() {
        return mClientCertRequest.getHost();
    }

    @Override
    public int getPort() {
        return mClientCertRequest.getPort();
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
        mClientCertRequest.proceed(privateKey, chain);
    }

    @Override
    public void ignore() {
        mClientCertRequest.ignore();
    }

    @Override
    public void cancel() {
        mClientCertRequest.cancel();
    }
}
