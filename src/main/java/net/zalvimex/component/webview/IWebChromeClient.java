package net.zalvimex.component.webview;

import android.graphics.Bitmap;

/**
 * Chrome callbacks of an IWebView. The dialog callbacks default to false, so the engine shows its
 * own dialog unless a client takes it.
 */
public class IWebChromeClient {

    public void onProgressChanged(IWebView view, int newProgress) {
    }

    public void onReceivedTitle(IWebView view, String title) {
    }

    public void onReceivedIcon(IWebView view, Bitmap icon) {
    }

    public boolean onJsAlert(IWebView view, String url, String message, IJsResult result) {
        return false;
    }

    public boolean onJsConfirm(IWebView view, String url, String message, IJsResult result) {
        return false;
    }

    public boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(IWebView view, String url, String message, IJsResult result) {
        return false;
    }
}
