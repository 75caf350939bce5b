package net.zalvimex.component.webview.android;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.LinkedList;

import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;

/**
 * Fans each platform chrome callback out to the registered IWebChromeClients in registration
 * order. Clients receive the owning IWebView. For the dialogs the first client that returns true
 * owns it; if none does, the platform's default handling runs.
 */
class AndroidWebChromeClientWrapper extends WebChromeClient {
    private LinkedList<IWebChromeClient> mList = new LinkedList<>();
    private IWebView mView;

    public AndroidWebChromeClientWrapper(IWebView view) {
        this.mView = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (IWebChromeClient client : mList) {
            client.onProgressChanged(mView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (IWebChromeClient client : mList) {
            client.onReceivedTitle(mView, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        for (IWebChromeClient client : mList) {
            client.onReceivedIcon(mView, icon);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AndroidJsResult jsResult = result == null ? null : new AndroidJsResult(result);
        for (IWebChromeClient client : mList) {
            if (client.onJsAlert(mView, url, message, jsResult)) {
                return true;
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AndroidJsResult jsResult = result == null ? null : new AndroidJsResult(result);
        for (IWebChromeClient client : mList) {
            if (client.onJsConfirm(mView, url, message, jsResult)) {
                return true;
            }
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AndroidJsPromptResult promptResult = result == null ? null : new AndroidJsPromptResult(result);
        for (IWebChromeClient client : mList) {
            if (client.onJsPrompt(mView, url, message, defaultValue, promptResult)) {
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        AndroidJsResult jsResult = result == null ? null : new AndroidJsResult(result);
        for (IWebChromeClient client : mList) {
            if (client.onJsBeforeUnload(mView, url, message, jsResult)) {
                return true;
            }
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    public void addWebViewClient(IWebChromeClient client) {
        mList.add(client);
    }

    public void removeWebChromeClient(IWebChromeClient client) {
        mList.remove(client);
    }

    public void removeWebChromeClient() {
        mList.clear();
    }
}
