package net.zalvimex.component.webview.android;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.webkit.WebView;

import net.zalvimex.component.webview.IWebView;

/**
 * Platform WebView that hands every scroll change to at most one listener. AndroidWebView uses
 * this below API 23.
 */
class ScrollLisenterWebView extends WebView {
    private IWebView.OnScrollChangeListener mOnScrollChangeListener;

    public ScrollLisenterWebView(Context context) {
        super(context);
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(IWebView.OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }
}
