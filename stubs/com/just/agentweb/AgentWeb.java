// Stand-in for AgentWeb: a WebView holder whose loader reloads the page.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWeb {
    private final WebView mWebView;

    public AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public IUrlLoader getLoader() {
        return mWebView::reload;
    }
}
