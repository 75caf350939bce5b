package net.zalvimex.component.webview;

import android.graphics.Bitmap;

/**
 * Page callbacks of an IWebView. Every default does nothing and claims nothing (false / null), so
 * the wrappers fall through to the next client or to the engine's own handling.
 */
public class IWebViewClient {

    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(IWebView view, IWebResourceRequest request) {
        return false;
    }

    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(IWebView view, String url) {
    }

    public <T extends WebResourceResponse> T shouldInterceptRequest(IWebView view, String url) {
        return null;
    }

    public <T extends WebResourceResponse> T shouldInterceptRequest(IWebView view, IWebResourceRequest request) {
        return null;
    }

    public void onLoadResource(IWebView view, String url) {
    }

    public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(IWebView view, IWebResourceRequest request, IWebResourceError error) {
    }

    public void onReceivedHttpError(IWebView view, IWebResourceRequest request, IWebResourceResponse errorResponse) {
    }

    public boolean onReceivedSslError(IWebView view, ISslErrorHandler handler, ISslError error) {
        return false;
    }

    public boolean onReceivedClientCertRequest(IWebView view, IClientCertRequest request) {
        return false;
    }

    public boolean onReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler, String host, String realm) {
        return false;
    }
}
