/*
 * Fans the SDK's WebChromeClient callbacks out to an ordered list of IWebChromeClient instances,
 * replacing the SDK's WebView argument with the owning IWebView. Progress, title and icon events
 * go to every client; the JavaScript dialog callbacks stop at the first client that returns true
 * and otherwise fall back to the SDK's default handling. X5WebView creates one wrapper, installs
 * it on its view and adds or removes clients through it.
 */
package net.zalvimex.component.webview.x5;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedList;

import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;

class X5WebChromeClientWrapper extends WebChromeClient {
    /**
     * Clients in registration order; the same client added twice is called twice, and a remove
     * drops only its first entry.
     */
    private LinkedList<IWebChromeClient> mList = new LinkedList();
    /**
     * The IWebView passed to clients in place of the SDK view, so clients never see SDK view
     * types.
     */
    private IWebView mView;

    public X5WebChromeClientWrapper(IWebView view) {
        this.mView = view;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        for (IWebChromeClient client : mList) {
            client.onProgressChanged(mView, i);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        for (IWebChromeClient client : mList) {
            client.onReceivedTitle(mView, s);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        for (IWebChromeClient client : mList) {
            client.onReceivedIcon(mView, bitmap);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // A null SDK result reaches clients as null; otherwise each call builds a fresh adapter
        // around it.
        X5JsResult x5JsResult = null;
        if (jsResult != null) {
            x5JsResult = new X5JsResult(jsResult);
        }
        // The first client to return true claims the dialog: with clients A, B, C and B returning
        // true, C is never asked.
        for (IWebChromeClient client : mList) {
            boolean bl = client.onJsAlert(mView, s, s1, x5JsResult);
            if (bl) {
                return bl;
            }
        }
        // No client claimed the dialog, so the superclass gets the original SDK result.
        return super.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        X5JsResult x5JsResult = null;
        if (jsResult != null) {
            x5JsResult = new X5JsResult(jsResult);
        }

        for (IWebChromeClient client : mList) {
            boolean bl = client.onJsConfirm(mView, s, s1, x5JsResult);
            if (bl) {
                return bl;
            }
        }
        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        X5JsPromptResult x5JsPromptResult = null;
        if (jsPromptResult != null) {
            x5JsPromptResult = new X5JsPromptResult(jsPromptResult);
        }
        for (IWebChromeClient client : mList) {
            boolean bl = client.onJsPrompt(mView, s, s1, s2, x5JsPromptResult);
            if (bl) {
                return bl;
            }
        }
        return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        X5JsResult x5JsResult = null;
        if (jsResult != null) {
            x5JsResult = new X5JsResult(jsResult);
        }
        for (IWebChromeClient client : mList) {
            boolean bl = client.onJsBeforeUnload(mView, s, s1, x5JsResult);
            if (bl) {
                return bl;
            }
        }
        return super.onJsBeforeUnload(webView, s, s1, jsResult);
    }

    /**
     * Appends the client to the end of the dispatch list.
     */
    public void addWebViewClient(IWebChromeClient webViewClient) {
        mList.add(webViewClient);
    }

    public void removeWebChromeClient(IWebChromeClient webViewClient) {
        mList.remove(webViewClient);
    }

    public void removeWebChromeClient() {
        mList.clear();
    }
}
