/*
 * An SDK WebView subclass that reports each scroll-position change to at most one listener, which
 * X5WebView installs here below API 23.
 */
package net.zalvimex.component.webview.x5;

import android.content.Context;
import android.support.v4.view.ViewCompat;

import com.tencent.smtt.sdk.WebView;

import net.zalvimex.component.webview.IWebView;

class ScrollLisenterWebView extends WebView {
    private IWebView.OnScrollChangeListener mOnScrollChangeListener;

    public ScrollLisenterWebView(Context context) {
        super(context);
        // Tells accessibility services to skip this view.
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes only reach the superclass; setting a new listener
        // replaces the old one, and null stops the reports.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(IWebView.OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }
}
