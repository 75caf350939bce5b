package net.zalvimex.component.webview.android;

import android.webkit.ClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import net.zalvimex.component.webview.IClientCertRequest;

class AndroidClientCertRequest implements IClientCertRequest {
    private final ClientCertRequest mRequest;

    public AndroidClientCertRequest(ClientCertRequest request) {
        mRequest = request;
    }

    @Override
    public String[] getKeyTypes() {
        return mRequest.getKeyTypes();
    }

    @Override
    public Principal[] getPrincipals() {
        return mRequest.getPrincipals();
    }

    @Override
    public String getHost() {
        return mRequest.getHost();
    }

    @Override
    public int getPort() {
        return mRequest.getPort();
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
        mRequest.proceed(privateKey, chain);
    }

    @Override
    public void ignore() {
        mRequest.ignore();
    }

    @Override
    public void cancel() {
        mRequest.cancel();
    }
}
