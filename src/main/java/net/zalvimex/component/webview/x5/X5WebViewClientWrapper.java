/*
 * Fans the SDK's WebViewClient callbacks out to an ordered list of IWebViewClient instances,
 * wrapping each SDK argument in an adapter and passing the owning X5WebView in place of the SDK
 * view. Notification callbacks reach every client. URL overriding and request interception stop at
 * the first client that answers; unanswered interceptions fall back to the superclass, and an
 * unanswered string-URL override is loaded by the wrapper itself. SSL, client-certificate and
 * HTTP-auth requests go to every client and are cancelled when none reports handling them.
 */
package net.zalvimex.component.webview.x5;

import android.graphics.Bitmap;
import android.support.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedList;

import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;

class X5WebViewClientWrapper extends WebViewClient {
    /**
     * Clients in registration order; duplicates are called once per entry and remove drops only
     * the first match.
     */
    private LinkedList<IWebViewClient> mList = new LinkedList();
    /**
     * Held as IWebView; the fallback in shouldOverrideUrlLoading loads through it.
     */
    private IWebView mView;

    public X5WebViewClientWrapper(X5WebView view) {
        this.mView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // The first client returning true wins and later clients are skipped: with A, B, C and B
        // returning true, C never runs and the result is true.
        for (IWebViewClient client : mList) {
            boolean bl = client.shouldOverrideUrlLoading(mView, s);
            if (bl) {
                return bl;
            }
        }
        // no client handled it: load the url in this view
        mView.loadUrl(s);
        // True tells the engine not to load the URL itself, since the wrapper has already started
        // that load through mView.
        return true;
    }

    @RequiresApi(api = 21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // A null SDK request reaches clients as null; otherwise every client sees the same
        // adapter.
        X5WebResourceRequest x5WebResourceRequest = null;

        if (webResourceRequest != null) {
            x5WebResourceRequest = new X5WebResourceRequest(webResourceRequest);
        }

        for (IWebViewClient client : mList) {
            boolean bl = client.shouldOverrideUrlLoading(mView, x5WebResourceRequest);
            if (bl) {
                return bl;
            }
        }
        // Unlike the string overload, an unclaimed request goes back to the superclass rather than
        // being loaded through mView.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        // Each client is notified in list order, with no way to stop the others.
        for (IWebViewClient client : mList) {
            client.onPageStarted(mView, s, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        for (IWebViewClient client : mList) {
            client.onPageFinished(mView, s);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        for (IWebViewClient client : mList) {
            // The first non-null response wins; its fields are copied into a new SDK response that
            // the engine serves instead of fetching.
            net.zalvimex.component.webview.WebResourceResponse webResourceResponse = client.shouldInterceptRequest(mView, s);
            if (webResourceResponse != null) {
                return new X5WebResourceResponse(webResourceResponse).build();
            }
        }
        // No client supplied a response, so the superclass's result is returned.
        return super.shouldInterceptRequest(webView, s);
    }

    @RequiresApi(api = 21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        X5WebResourceRequest x5WebResourceRequest = null;
        if (webResourceRequest != null) {
            x5WebResourceRequest = new X5WebResourceRequest(webResourceRequest);
        }
        for (IWebViewClient client : mList) {
            net.zalvimex.component.webview.WebResourceResponse webResourceResponse = client.shouldInterceptRequest(mView, x5WebResourceRequest);
            if (webResourceResponse != null) {
                return new X5WebResourceResponse(webResourceResponse).build();
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        for (IWebViewClient client : mList) {
            client.onLoadResource(mView, s);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        // Error notifications go to every client; none can mark the error handled.
        for (IWebViewClient client : mList) {
            client.onReceivedError(mView, i, s, s1);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        X5WebResourceRequest x5WebResourceRequest = null;
        X5WebResourceError x5WebResourceError = null;
        if (webResourceRequest != null) {
            x5WebResourceRequest = new X5WebResourceRequest(webResourceRequest);
        }
        if (webResourceError != null) {
            x5WebResourceError = new X5WebResourceError(webResourceError);
        }
        for (IWebViewClient client : mList) {
            client.onReceivedError(mView, x5WebResourceRequest, x5WebResourceError);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        X5WebResourceRequest x5WebResourceRequest = null;
        X5WebResourceResponse x5WebResourceResponse = null;

        if (webResourceRequest != null) {
            x5WebResourceRequest = new X5WebResourceRequest(webResourceRequest);
        }
        if (webResourceResponse != null) {
            // The SDK response is wrapped, not copied, so a client calling a setter on it changes
            // the engine's object.
            x5WebResourceResponse = new X5WebResourceResponse(webResourceResponse);
        }
        for (IWebViewClient client : mList) {
            client.onReceivedHttpError(mView, x5WebResourceRequest, x5WebResourceResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        X5SslErrorHandler x5SslErrorHandler = null;
        X5SslError x5SslError = null;
        if (sslErrorHandler != null) {
            x5SslErrorHandler = new X5SslErrorHandler(sslErrorHandler);
        }
        if (sslError != null) {
            x5SslError = new X5SslError(sslError);
        }
        // The loop does not stop at the first true: every client sees the error, and any single
        // true counts. With A false, B true, C false, all three run and nothing is cancelled here.
        boolean hasProcess = false;
        for (IWebViewClient client : mList) {
            // A client returning true takes on answering through the handler it was given.
            boolean process = client.onReceivedSslError(mView, x5SslErrorHandler, x5SslError);
            if (process) {
                hasProcess = true;
            }
        }
        // unhandled SSL errors cancel the load
        if (!hasProcess) {
            sslErrorHandler.cancel();
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onReceivedClientCertRequest(final WebView webView, final ClientCertRequest clientCertRequest) {
        X5ClientCertRequest x5ClientCertRequest = null;
        if (clientCertRequest != null) {
            x5ClientCertRequest = new X5ClientCertRequest(clientCertRequest);
        }
        boolean hasProcess = false;
        for (IWebViewClient client : mList) {
            boolean process = client.onReceivedClientCertRequest(mView, x5ClientCertRequest);
            if (process) {
                hasProcess = true;
            }
        }
        // No client claimed the certificate request, so it is cancelled on the SDK object
        // directly.
        if (!hasProcess) {
            clientCertRequest.cancel();
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
        X5HttpAuthHandler x5HttpAuthHandler = null;

        if (httpAuthHandler != null) {
            x5HttpAuthHandler = new X5HttpAuthHandler(httpAuthHandler);
        }

        boolean hasProcess = false;
        for (IWebViewClient client : mList) {
            boolean process = client.onReceivedHttpAuthRequest(mView, x5HttpAuthHandler, s, s1);
            if (process) {
                hasProcess = true;
            }
        }
        // Same rule as the SSL case: an unclaimed auth challenge is cancelled.
        if (!hasProcess) {
            httpAuthHandler.cancel();
        }
    }

    /**
     * Appends to the end of the dispatch order; earlier clients get first claim on overridable
     * callbacks.
     */
    public void addWebViewClient(IWebViewClient webViewClient) {
        mList.add(webViewClient);
    }

    public void removeWebViewClient(IWebViewClient webViewClient) {
        mList.remove(webViewClient);
    }

    public void removeWebViewClient() {
        mList.clear();
    }
}
