/*
 * Creates IWebView instances: newClient() always returns a new AndroidWebView, and newClient(key)
 * returns an X5WebView only for exactly "x5".
 */
package net.zalvimex.component.webview.factory;

import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.android.AndroidWebView;
import net.zalvimex.component.webview.x5.X5WebView;

public class WebViewFactory {

    public static IWebView newClient() {
        return new AndroidWebView();
    }

    public static IWebView newClient(String key) {
        // Comparing from the literal lets a null key fall through to the default.
        if ("x5".equals(key)) {
            return new X5WebView();
        }
        return newClient();
    }
}
