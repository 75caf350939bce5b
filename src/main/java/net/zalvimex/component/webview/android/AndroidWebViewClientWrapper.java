/*
 * Receives the platform WebViewClient callbacks and forwards each one, in registration order, to
 * the IWebViewClient listeners held in a list. A listener that is an AndroidClient gets the raw
 * platform arguments. Any other listener gets the owning IWebView plus adapter objects that wrap
 * the platform request, response, error or handler. Callbacks that return a decision stop at the
 * first listener that claims the event, while notification callbacks reach every listener. For SSL
 * errors, client certificate requests and HTTP auth, the platform request is cancelled unless a
 * non-AndroidClient listener reports that it handled it.
 */
package net.zalvimex.component.webview.android;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedList;

import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;

class AndroidWebViewClientWrapper extends WebViewClient {

    /**
     * Passed to listeners in place of the platform WebView, and used to load URLs that no listener
     * claims.
     */
    private IWebView mView;
    /**
     * Kept in insertion order; a duplicate listener is called once per copy, and
     * removeWebViewClient(listener) removes only its first occurrence.
     */
    private LinkedList<IWebViewClient> mList = new LinkedList<>();

    public AndroidWebViewClientWrapper(IWebView view) {
        mView = view;
    }

    /**
     * Returns true as soon as one listener claims the URL. If none does, the URL is loaded through
     * mView and true is still returned, so the platform never does its own default loading here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                if (((AndroidClient) iWebViewClient).shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
            } else {
                if (iWebViewClient.shouldOverrideUrlLoading(mView, url)) {
                    return true;
                }
            }
        }
        mView.loadUrl(url);
        return true;
    }

    /**
     * Unlike the string overload, an unclaimed request falls back to the default WebViewClient
     * behaviour. The request adapter is built once and shared by all listeners, and stays null
     * when request is null.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        AndroidWebResourceRequest iWebResourceRequest = null;
        if (request != null) {
            iWebResourceRequest = new AndroidWebResourceRequest(request);
        }
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                if (((AndroidClient) iWebViewClient).shouldOverrideUrlLoading(view, request)) {
                    return true;
                }
            } else if (iWebViewClient.shouldOverrideUrlLoading(mView, iWebResourceRequest)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onPageStarted(view, url, favicon);
            } else {
                iWebViewClient.onPageStarted(mView, url, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onPageFinished(view, url);
            } else {
                iWebViewClient.onPageFinished(mView, url);
            }
        }
    }

    /**
     * The first AndroidClient in the list ends the search with whatever it returns, null included.
     * Other listeners are asked in order, and the first non-null response is converted into a
     * platform response by AndroidWebResourceResponse.build(). For example, with listeners [A
     * plain, B AndroidClient, C], if A returns null then B's answer is returned and C is never
     * asked.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        net.zalvimex.component.webview.WebResourceResponse response = null;
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                return ((AndroidClient) iWebViewClient).shouldInterceptRequest(view, url);
            } else {
                response = iWebViewClient.shouldInterceptRequest(mView, url);
                if (response != null) {
                    return new AndroidWebResourceResponse(response).build();
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Same search as the URL overload, with non-AndroidClient listeners receiving the request
     * adapter.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        net.zalvimex.component.webview.WebResourceResponse response = null;
        AndroidWebResourceRequest iWebResourceRequest = null;
        if (request != null) {
            iWebResourceRequest = new AndroidWebResourceRequest(request);
        }
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                return ((AndroidClient) iWebViewClient).shouldInterceptRequest(view, request);
            } else {
                response = iWebViewClient.shouldInterceptRequest(mView, iWebResourceRequest);
                if (response != null) {
                    return new AndroidWebResourceResponse(response).build();
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onLoadResource(view, url);
            } else {
                iWebViewClient.onLoadResource(mView, url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onReceivedError(view, errorCode, description, failingUrl);
            } else {
                iWebViewClient.onReceivedError(mView, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * The request and error adapters are built once per callback and passed to every
     * non-AndroidClient listener; a null platform argument stays a null adapter.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        AndroidWebResourceRequest iWebResourceRequest = null;
        AndroidWebResourceError iWebResourceError = null;
        if (request != null) {
            iWebResourceRequest = new AndroidWebResourceRequest(request);
        }

        if (error != null) {
            iWebResourceError = new AndroidWebResourceError(error);
        }
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onReceivedError(view, request, error);
            } else {
                iWebViewClient.onReceivedError(mView, iWebResourceRequest, iWebResourceError);
            }
        }
    }

    /**
     * The platform error response is wrapped rather than copied, so listeners read the same object
     * the view supplied.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        AndroidWebResourceRequest iWebResourceRequest = null;
        AndroidWebResourceResponse iWebResourceResponse = null;
        if (request != null) {
            iWebResourceRequest = new AndroidWebResourceRequest(request);
        }

        if (errorResponse != null) {
            iWebResourceResponse = new AndroidWebResourceResponse(errorResponse);
        }
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onReceivedHttpError(view, request, errorResponse);
            } else {
                iWebViewClient.onReceivedHttpError(mView, iWebResourceRequest, iWebResourceResponse);
            }
        }
    }

    /**
     * Every listener is called, even after one has accepted. Only a true from a non-AndroidClient
     * listener sets isOK, and AndroidClient calls are not counted. With an empty list or only
     * AndroidClient listeners, handler.cancel() is therefore called afterwards.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        boolean isOK = false;
        AndroidSslError iSslError = null;
        AndroidSslErrorHandler iSslErrorHandler = null;
        if (handler != null) {
            iSslErrorHandler = new AndroidSslErrorHandler(handler);
        }

        if (error != null) {
            iSslError = new AndroidSslError(error);
        }
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onReceivedSslError(view, handler, error);
            } else if (iWebViewClient.onReceivedSslError(mView, iSslErrorHandler, iSslError)) {
                isOK = true;
            }
        }
        if (!isOK) handler.cancel();
    }

    /**
     * Same accept-or-cancel rule as the SSL callback, applied to the client certificate request.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        boolean isOK = false;
        AndroidClientCertRequest iClientCertRequest = null;
        if (request != null) {
            iClientCertRequest = new AndroidClientCertRequest(request);
        }
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onReceivedClientCertRequest(view, request);
            } else if (iWebViewClient.onReceivedClientCertRequest(mView, iClientCertRequest)) {
                isOK = true;
            }
        }
        if (!isOK) request.cancel();
    }

    /**
     * Same rule again: unless a non-AndroidClient listener returns true, the auth handler is
     * cancelled.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        boolean isOK = false;
        AndroidHttpAuthHandler iHttpAuthHandler = null;
        if (handler != null) iHttpAuthHandler = new AndroidHttpAuthHandler(handler);
        for (IWebViewClient iWebViewClient : mList) {
            if (iWebViewClient instanceof AndroidClient) {
                ((AndroidClient) iWebViewClient).onReceivedHttpAuthRequest(view, handler, host, realm);
            } else if (iWebViewClient.onReceivedHttpAuthRequest(mView, iHttpAuthHandler, host, realm)) {
                isOK = true;
            }
        }
        if (!isOK) handler.cancel();
    }

    /**
     * Appends to the end, so the new listener is consulted after all existing ones.
     */
    public void addWebViewClient(IWebViewClient iWebViewClient) {
        mList.add(iWebViewClient);
    }

    public void removeWebViewClient(IWebViewClient iWebViewClient) {
        mList.remove(iWebViewClient);
    }

    /**
     * Drops all listeners. After this, URLs passed to the string overload are still loaded through
     * mView, and SSL, certificate and auth requests are cancelled.
     */
    public void removeWebViewClient() {
        mList.clear();
    }
}
