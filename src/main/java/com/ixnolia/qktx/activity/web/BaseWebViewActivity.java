package com.ixnolia.qktx.activity.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;

/**
 * A web page built in code: the subclass's top bar, the WebView (in the subclass's container or
 * in a frame of its own) with an optional extra view over it, and the subclass's bottom bar.
 * A null from any create method leaves that part out.
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {
    protected WebView webView;

    protected abstract View createTopBarView();

    protected abstract View createBottomView();

    protected abstract View createExtraView();

    protected abstract ViewGroup getWebContainer();

    protected abstract WebChromeClient createWebChromeClient();

    protected abstract WebViewClient createWebViewClient();

    protected abstract void setupWebView();

    protected abstract void loadWebPage();

    protected abstract void onReceivedTitle(WebView webView, String title);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebViewClient client = createWebViewClient();
        webView.setWebViewClient(client != null ? client : new WebViewClient());
        WebChromeClient chromeClient = createWebChromeClient();
        webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BaseWebViewActivity.this.onReceivedTitle(view, title);
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View topBar = createTopBarView();
        if (topBar != null) {
            root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup container = getWebContainer();
        if (container == null) {
            container = new FrameLayout(this);
        }
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View extra = createExtraView();
        if (extra != null) {
            container.addView(extra);
        }
        if (container.getParent() == null) {
            root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        View bottom = createBottomView();
        if (bottom != null) {
            root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        setupWebView();
        loadWebPage();
    }

    /**
     * Appends the user's token and the app's common parameters, always as a query part.
     */
    protected String buildUrl(String url) {
        return url + (url.contains("?") ? "&" : "?") + "token=" + UserStore.get().getUserToken()
                + "&os=1&versionCode=111&versionName=2.4.6&device_id=" + MobileUtils.getIMEI();
    }

    protected void loadWebUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
