/*
 * Hosts an H5 page inside a transparent FrameLayout used as a pop-up's content. initView sizes the
 * container from the screen width and the bean's size ratios, creates a web view through
 * WebViewFactory and places it in this layout. It then attaches a JsBridge with news, close and
 * share functions and loads the page URL once addToken has appended the user token and client
 * query parameters. The ActivityInterceptorListener callbacks then pause, resume or destroy that
 * web view. Before initView has run they do nothing, because mIWebView is still null.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.interceptor.pop.listener.ActivityInterceptorListener;
import com.ixnolia.qktx.web.jsbridge.function.OpenNewsPageFunction;
import com.ixnolia.qktx.web.jsbridge.function.dialog.DialogCloseFunction;
import com.ixnolia.qktx.web.jsbridge.function.dialog.DialogShareFunction;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;
import net.zalvimex.component.webview.factory.WebViewFactory;

public class ActivityWebView extends FrameLayout implements ActivityInterceptorListener {

    private IWebView mIWebView;
    private JsBridge mJsBridge;

    /**
     * After chaining to the three-argument constructor, this sets WRAP_CONTENT params. A later
     * initView therefore takes the else branch and overwrites their width and height instead of
     * creating new params.
     */
    public ActivityWebView(@NonNull Context context) {
        this(context, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    public ActivityWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance gets the same fixed id, R.id.activity_content.
        setId(R.id.activity_content);
    }


    /**
     * Width is the screen width in pixels times getWideRate, truncated to int, and height is that
     * width divided by getWideHighRate. For example, 1080 px with rate 0.8 and ratio 1.5 gives 864
     * by 576. Display style 2 replaces both with MATCH_PARENT. The bean, its content data and its
     * size must be non-null. Each call creates, attaches and loads a new web view and bridge,
     * replacing mIWebView.
     */
    public void initView(ActivityDataBean contentBean) {
        String load_url = contentBean.getContentData().getH5Url();

        int widthMax = (int) (getContext().getResources().getDisplayMetrics().widthPixels * contentBean.getSize().getWideRate() );
        int height = (int) (widthMax / contentBean.getSize().getWideHighRate());

        if(contentBean.getDisplayStyle() == 2){
            widthMax = height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        setBackgroundColor(Color.TRANSPARENT);
        // Existing params, such as the WRAP_CONTENT ones from the one-argument constructor, are
        // changed in place; otherwise new FrameLayout params carry the computed size.
        if (getLayoutParams() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthMax, height);
            setLayoutParams(params);
        } else {
            getLayoutParams().width = widthMax;
            getLayoutParams().height = height;
        }
        // getChildAt(0) further down expects the web view to be this layout's first child once
        // addView has run.
        mIWebView = WebViewFactory.newClient("x5");
        mIWebView.addView(this);
        // Both clients and the bridge are attached before loadUrl, so they are in place when the
        // first page starts loading.
        initWebViewClient();
        initWebChromeClient();
        // The container identifier is handed only to DialogCloseFunction; the other bridge
        // functions do not receive it.
        mJsBridge = initJsBridge(contentBean.getContainerIdentifier());
        mJsBridge.attach(mIWebView);
        String url = addToken(load_url);
        mIWebView.loadUrl(url);
        // If this layout has no child at this point, the cast value is null and the next line
        // throws. The child is made transparent to match the container background set above.
        View mWebViewChildAt = (View) getChildAt(0);
        mWebViewChildAt.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Null or empty URLs come back unchanged. Otherwise the token and the fixed client parameters
     * are joined with & when a query already exists, and with ? when it does not. For hash-routed
     * pages a random r parameter is then put before every #/. For example, a/index.html#/p becomes
     * a/index.html?r=0.42#/p?token=T&os=1 and the rest.
     */
    protected String addToken(String url) {
        if (!TextUtils.isEmpty(url)) {
            String token = UserStore.get().getUserToken();
            if (url.contains("?")) {
                url = url + "&token=" + token + "&os=1&onvoice=0&versionCode=111&versionName=2.4.6";
            } else {
                url = url + "?token=" + token + "&os=1&onvoice=0&versionCode=111&versionName=2.4.6";
            }
            if (url.contains("index.html#/")) {
                url = url.replaceAll("#/", "?r=" + Math.random() + "#/");
            }
        }

        return url;
    }

    /**
     * OpenNewsPageFunction is registered only when the context is an Activity. The close and share
     * functions are always registered, both with a null first argument.
     */
    private JsBridge initJsBridge(String mIdentifier) {
        JsBridge mJsBridge = new JsBridge();
        if (getActivity() != null)
            mJsBridge.addFunction(new OpenNewsPageFunction(getActivity()));
        mJsBridge.addFunction(new DialogCloseFunction(null, mIdentifier));
        mJsBridge.addFunction(new DialogShareFunction(null));
        return mJsBridge;
    }

    /**
     * Only a context that is itself an Activity is returned; a wrapping context or a null one
     * gives null.
     */
    public Activity getActivity() {
        if (getContext() != null && getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    private void initWebChromeClient() {
        mIWebView.addWebChromeClient(new IWebChromeClient() {
            @Override
            public void onProgressChanged(IWebView iWebView, int newProgress) {
                super.onProgressChanged(iWebView, newProgress);
            }
        });
    }

    private void initWebViewClient() {
        mIWebView.addWebViewClient(new IWebViewClient() {
            @Override
            public void onReceivedError(IWebView iWebView, int errorCode, String description, String failingUrl) {
                if (!failingUrl.equals(iWebView.getUrl())) {
                    return;
                }
            }

            @Override
            public void onPageFinished(IWebView iWebView, String url) {

            }

        });
    }

    /**
     * Pause and resume do nothing until initView has created the web view.
     */
    @Override
    public void qkDialogPause() {
        if (null != mIWebView) {
            mIWebView.onPause();
            mIWebView.pauseTimers();
        }
    }

    @Override
    public void qkDialogResume() {
        if (null != mIWebView) {
            mIWebView.onResume();
            mIWebView.resumeTimers();
        }
    }

    /**
     * Child views are removed from this layout before the web view is destroyed, so the web view
     * is detached first.
     */
    @Override
    public void qkDialogDestory() {
        if (null != mIWebView) {
            removeAllViews();
            mIWebView.destroy();
        }
    }
}
