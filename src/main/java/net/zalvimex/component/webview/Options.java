package net.zalvimex.component.webview;

/**
 * Settings applied by IWebView.setOption. loadNoCache is a WebSettings cache-mode constant.
 */
public class Options {
    public boolean javaScriptEnabled = true;
    public boolean domStorageEnabled = true;
    public int loadNoCache = -1; // WebSettings.LOAD_DEFAULT
    public int textZoom = 100;
    public String userAgentString;
    public int mixedContentMode = 2; // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
}
