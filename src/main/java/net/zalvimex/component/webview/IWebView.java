package net.zalvimex.component.webview;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Engine-neutral web view: AndroidWebView and X5WebView implement it.
 */
public interface IWebView {

    void addView(ViewGroup viewGroup);

    void addView(ViewGroup viewGroup, Options options);

    void setOption(Options options);

    Options getOptions();

    void removeView();

    String getUrl();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void reload();

    void removeAllViews();

    void onPause();

    void pauseTimers();

    void onResume();

    void resumeTimers();

    void destroy();

    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    boolean canGoBackOrForward(int steps);

    void goForward();

    void addWebViewClient(IWebViewClient client);

    void removeWebViewClient();

    void removeWebViewClient(IWebViewClient client);

    void addWebChromeClient(IWebChromeClient client);

    void removeWebChromeClient();

    void removeWebChromeClient(IWebChromeClient client);

    void evaluateJavascript(String script);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void setOnTouchListener(View.OnTouchListener listener);

    void setOnScrollChangeListener(OnScrollChangeListener listener);

    interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
