package net.zalvimex.component.webview.android;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.zalvimex.component.webview.IWebViewClient;

/**
 * Lets a plain platform WebViewClient sit in an AndroidWebView's client list. The wrapper hands it
 * the raw platform objects, and each call goes to the wrapped client.
 */
public class AndroidClient extends IWebViewClient {
    private final WebViewClient mClient;

    public AndroidClient(WebViewClient client) {
        mClient = client;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mClient.shouldOverrideUrlLoading(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return mClient.shouldOverrideUrlLoading(view, request);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mClient.onPageStarted(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        mClient.onPageFinished(view, url);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return mClient.shouldInterceptRequest(view, url);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return mClient.shouldInterceptRequest(view, request);
    }

    public void onLoadResource(WebView view, String url) {
        mClient.onLoadResource(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mClient.onReceivedError(view, request, error);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        mClient.onReceivedHttpError(view, request, errorResponse);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        mClient.onReceivedSslError(view, handler, error);
    }

    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        mClient.onReceivedClientCertRequest(view, request);
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        mClient.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
}
