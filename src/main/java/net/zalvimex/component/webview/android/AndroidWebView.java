/*
 * Implements IWebView on top of a ScrollLisenterWebView, which is created lazily the first time it
 * is attached to a ViewGroup. Attaching applies Options to the platform WebSettings. It also
 * installs two wrapper clients, which fan platform callbacks out to any number of registered
 * IWebViewClient and IWebChromeClient listeners. Listeners can be registered before attachment,
 * because the wrappers are created on demand and reused later. Most other methods delegate
 * straight to the platform view, so addView must have run first.
 */
package net.zalvimex.component.webview.android;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import java.util.Map;

import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;
import net.zalvimex.component.webview.Options;

public class AndroidWebView implements IWebView {

    /**
     * Created in addView and never reset here; removeView detaches it from its parent but leaves
     * this field set.
     */
    private ScrollLisenterWebView mWebView;
    private Options mOptions;

    private AndroidWebViewClientWrapper mWebViewClient;
    private AndroidWebChromeClientWrapper mWebChromeClient;

    /**
     * Creates each wrapper at most once. Listeners added before addView therefore stay registered
     * when setWebView installs these same wrapper instances on the view.
     */
    private void initClient() {
        if (mWebViewClient == null) mWebViewClient = new AndroidWebViewClientWrapper(this);
        if (mWebChromeClient == null) mWebChromeClient = new AndroidWebChromeClientWrapper(this);
    }

    @Override
    public void addView(ViewGroup viewGroup) {
        addView(viewGroup, new Options());
    }

    /**
     * Only the first call creates and attaches the web view. While mWebView is set, later calls
     * ignore both the ViewGroup and the options, including after removeView.
     */
    @Override
    public void addView(ViewGroup viewGroup, Options options) {
        if (mWebView == null) {
            mWebView = new ScrollLisenterWebView(viewGroup.getContext());
            this.mOptions = options;
            setWebView(options);
            viewGroup.addView(mWebView);
        }
    }

    private void setWebView(Options options) {
        if (mWebView == null) return;
        setOption(options);
        initClient();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Copies the options into the platform WebSettings, passing loadNoCache as the cache mode
     * value. When no user agent is supplied, the default agent is written back into
     * options.userAgentString, so the same Options object then reports the agent in use. Mixed
     * content mode is applied only from API 21.
     */
    @Override
    public void setOption(Options options) {
        if (mWebView == null) return;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(options.javaScriptEnabled);
        settings.setDomStorageEnabled(options.domStorageEnabled);
        settings.setCacheMode(options.loadNoCache);
        Log.e("TextZoom",""+ settings.getTextZoom());
        settings.setTextZoom(options.textZoom);
        if (options.userAgentString != null && !TextUtils.isEmpty(options.userAgentString)) {
            settings.setUserAgentString(options.userAgentString);
        } else {
            options.userAgentString = settings.getUserAgentString();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(options.mixedContentMode);
        }

    }

    @Override
    public Options getOptions() {
        return mOptions;
    }

    /**
     * Detaches the view from whatever parent currently holds it; the instance itself stays in
     * mWebView.
     */
    @Override
    public void removeView() {
        if (mWebView == null) return;
        if (mWebView.getParent() == null) return;
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    /**
     * Tears down page state as well as child views. It stops loading, clears the cache including
     * disk files, and clears history. It then drops every pending callback and message on the
     * view's Handler (a null token matches all) and removes the child views. The Handler can be
     * null, hence the check.
     */
    @Override
    public void removeAllViews() {
        mWebView.stopLoading();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        Handler handler = mWebView.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mWebView.removeAllViews();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void pauseTimers() {
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    /**
     * Runs the full cleanup of removeAllViews first and then destroys the platform view, after
     * which the view must not be used again.
     */
    @Override
    public void destroy() {
        removeAllViews();
        mWebView.destroy();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return mWebView.canGoBackOrForward(steps);
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void addWebViewClient(IWebViewClient iWebViewClient) {
        initClient();
        mWebViewClient.addWebViewClient(iWebViewClient);
    }

    @Override
    public void removeWebViewClient() {
        if (mWebViewClient != null) {
            mWebViewClient.removeWebViewClient();
        }
    }

    @Override
    public void removeWebViewClient(IWebViewClient iWebViewClient) {
        if (mWebViewClient != null) {
            mWebViewClient.removeWebViewClient(iWebViewClient);
        }
    }

    @Override
    public void addWebChromeClient(IWebChromeClient iWebChromeClient) {
        initClient();
        mWebChromeClient.addWebViewClient(iWebChromeClient);
    }

    @Override
    public void removeWebChromeClient() {
        mWebChromeClient.removeWebChromeClient();
    }

    @Override
    public void removeWebChromeClient(IWebChromeClient iWebChromeClient) {
        if (mWebChromeClient != null) {
            mWebChromeClient.removeWebChromeClient(iWebChromeClient);
        }
    }

    /**
     * From KitKat the script runs through evaluateJavascript with no result callback. Older
     * versions load it as a URL instead, so "alert(1)" becomes "javascript:alert(1)".
     */
    @Override
    public void evaluateJavascript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {
        mWebView.removeJavascriptInterface(interfaceName);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        mWebView.setOnTouchListener(listener);
    }

    /**
     * From API 23 the platform has its own scroll listener, so the given listener is adapted into
     * one and receives the same five arguments. Below that, the listener is handed to the
     * ScrollLisenterWebView's own setter.
     */
    @Override
    public void setOnScrollChangeListener(final OnScrollChangeListener listener) {
        if (Build.VERSION.SDK_INT >= 23) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        } else {
            mWebView.setOnScrollChangeListener(listener);
        }
    }
}
