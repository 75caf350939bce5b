// Stand-in for Baidu's ad SDK: web pages get no ad bridge here; no URL is taken over and the page events pass through.
package com.baidu.mobads;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class BaiduHybridAdManager {

    public void setBaiduHybridAdViewListener(BaiduHybridAdViewListener listener) {
    }

    /** Always false: the WebView handles the URL as usual. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void injectJavaScriptBridge(WebView view) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
