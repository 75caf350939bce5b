/*
 * Implements IWebView on top of a ScrollLisenterWebView created on the first addView. That call
 * builds the view from the parent's context, applies the Options to its settings, then attaches
 * one X5WebViewClientWrapper and one X5WebChromeClientWrapper, through which any number of
 * IWebViewClient and IWebChromeClient instances receive events. Clients may be added before
 * addView, since the wrappers are created lazily and kept. Most other methods forward to the inner
 * view and need addView to have run first.
 */
package net.zalvimex.component.webview.x5;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;

import java.util.Map;

import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;
import net.zalvimex.component.webview.Options;

public class X5WebView implements IWebView {
    /**
     * Null until the first addView; methods that use it without a check require that call first.
     */
    private ScrollLisenterWebView mWebView;
    private X5WebViewClientWrapper mWebViewClient;
    private X5WebChromeClientWrapper mWebChromeClient;
    /**
     * The Options last applied by setOption, null until then; getOptions returns this same object.
     */
    private Options mOptions;

    public X5WebView() {
    }

    /**
     * Creates each wrapper only if missing, so clients registered earlier survive and later calls
     * reuse the same wrapper.
     */
    private void initClient() {
        if (mWebViewClient == null) {
            mWebViewClient = new X5WebViewClientWrapper(this);
        }
        if (mWebChromeClient == null) {
            mWebChromeClient = new X5WebChromeClientWrapper(this);
        }
    }

    @Override
    public void addView(ViewGroup parent) {
        addView(parent, new Options());
    }

    @Override
    public void addView(ViewGroup parent, Options options) {
        // Only the first call creates and attaches the view; later calls, even with another parent
        // or options, do nothing.
        if (mWebView == null) {
            mWebView = new ScrollLisenterWebView(parent.getContext());
            setWebView(options);
            parent.addView(mWebView);
        }
    }

    private void setWebView(Options options) {
        if (mWebView == null) {
            return;
        }
        // Options are applied before the clients are attached, and all of it happens before the
        // view joins the parent.
        setOption(options);
        initClient();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    public void setOption(Options options) {
        // Ignored before addView: the options are neither applied nor stored.
        if (mWebView == null) {
            return;
        }
        mOptions = options;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(options.javaScriptEnabled);
        settings.setDomStorageEnabled(options.domStorageEnabled);
        settings.setCacheMode(options.loadNoCache);
        settings.setTextZoom(options.textZoom);
        // With a null or empty user agent, the engine's default is written back into the options
        // object, so getOptions reports the agent actually in use.
        if (options.userAgentString != null && !TextUtils.isEmpty(options.userAgentString)) {
            settings.setUserAgentString(options.userAgentString);
        } else {
            options.userAgentString = settings.getUserAgentString();
        }
        // Mixed-content mode is only set from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(options.mixedContentMode);
        }
    }

    @Override
    public Options getOptions() {
        return mOptions;
    }

    @Override
    public void removeView() {
        // Detaches the view but keeps the instance; addView will not re-attach it, because
        // mWebView stays set.
        if (mWebView == null) {
            return;
        }
        if (mWebView.getParent() == null) {
            return;
        }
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

    @Override
    public void removeAllViews() {
        mWebView.stopLoading();
        // Passing true clears the disk cache as well as memory.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        Handler handler = mWebView.getHandler();
        // getHandler returns null for a view not attached to a window, so the purge is skipped
        // then.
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

    @Override
    public void destroy() {
        // Stops loading and drops pending messages before the view is destroyed.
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
    public void addWebViewClient(IWebViewClient webViewClient) {
        // Ensures the wrapper exists, so a client added before addView is kept and gets events
        // once the view is created.
        initClient();
        mWebViewClient.addWebViewClient(webViewClient);
    }

    @Override
    public void removeWebViewClient() {
        if (mWebViewClient != null) {
            mWebViewClient.removeWebViewClient();
        }
    }

    @Override
    public void removeWebViewClient(IWebViewClient webViewClient) {
        if (mWebViewClient != null) {
            mWebViewClient.removeWebViewClient(webViewClient);
        }
    }

    @Override
    public void addWebChromeClient(IWebChromeClient webViewClient) {
        initClient();
        mWebChromeClient.addWebViewClient(webViewClient);
    }

    @Override
    public void removeWebChromeClient() {
        if (mWebChromeClient != null) {
            mWebChromeClient.removeWebChromeClient();
        }
    }

    @Override
    public void removeWebChromeClient(IWebChromeClient webViewClient) {
        if (mWebChromeClient != null) {
            mWebChromeClient.removeWebChromeClient(webViewClient);
        }
    }

    @Override
    public void evaluateJavascript(String script) {
        // From API 19 the script runs through evaluateJavascript with no callback, so its result
        // is discarded; older versions load it as a javascript: URL.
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
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        mWebView.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setOnScrollChangeListener(final IWebView.OnScrollChangeListener listener) {
        // From API 23 the platform View listener is used and the subclass hook stays unset; each
        // call replaces the previous listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        } else {
            // below API 23 the scroll events come from ScrollLisenterWebView.onScrollChanged
            mWebView.setOnScrollChangeListener(listener);
        }
    }
}
