/*
 * Shows a web page in a swipe-back activity and lets subclasses fill in the toolbar, the areas
 * above and below the page, a timer, the loading and error views, and an inner WebViewClient and
 * WebChromeClient through abstract hooks. onCreate builds the layout, creates the WVJBWebView,
 * opens a Sonic session for the token-appended URL when the SDK allows, and loads the page either
 * through the session client or directly. The outer webviewClient and chromeClient serve Sonic
 * resources, hide the loading view, route clicked URLs to other activities or apps, and show
 * errors, then pass each event on to the subclass's middle clients. A background thread reaches
 * RemoteWebBinderPool before bindData runs on the UI thread, and the lifecycle methods pause,
 * resume and tear down the WebView, the Sonic session and page tracking.
 */
package com.ixnolia.qktx.processweb;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.baidu.mobads.BaiduHybridAdManager;
import com.baidu.mobads.BaiduHybridAdViewListener;
import com.example.readtimer.view.TimerLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.qq.e.comm.util.StringUtil;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.umeng.analytics.MobclickAgent;
import com.ixnolia.qktx.IWebAidlCallback;
import com.ixnolia.qktx.IWebAidlInterface;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.network.SimpleImageDownLoadCallBack;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.PopPageInterface;
import com.ixnolia.qktx.neweb.OnPromtBean;
import com.ixnolia.qktx.processweb.sonic.SonicRuntimeImpl;
import com.ixnolia.qktx.processweb.sonic.SonicSessionClientImpl;
import com.ixnolia.qktx.utils.LogUtil;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.utils.UpdataBase64Bitmap;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import qktx.ixnolia.com.jsbridge.WVJBWebView;
import rx.functions.Action1;

/**
 * 新闻网页
 */
public abstract class BaseProcessWebViewActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate, RemoteWebBinderPool.OnRetryConnectListener, PopPageInterface {

    private static final String SCHEME_SMS = "sms:";
    public static List<Activity> activities = new ArrayList<>();
    private BGASwipeBackHelper mSwipeBackHelper;
    protected WVJBWebView webView;
    private SonicSessionClientImpl sonicSessionClient = null;
    private SonicSession sonicSession;
    private View errorView;
    private View loadingView;
    private MANService manService;
    protected TimerLayout mTimerLayout;

    /**
     * Puts the launch extras this activity reads back in onCreate and addToken. Font scale codes
     * are remapped before storing: 18 becomes 0, 20 becomes 1 and 21 becomes 2. Any other value is
     * stored unchanged, so 16 stays 16.
     */
    public static Intent baseUrlSetting(Intent intent, String url, String token, int onVoice, int scale) {
        intent.putExtra("USER_TOKEN", token);
        intent.putExtra("on_voice", onVoice);
        intent.putExtra("mUrl", url);
        intent.putExtra(Constant.CHANEGE_TEXT_SIZE, scale == 18 ? 0 : scale == 20 ? 1 : scale == 21 ? 2 : scale);
        return intent;
    }

    /**
     * Uses the application context so the toast does not hold this activity. Any exception from
     * showing it is swallowed.
     */
    protected void toast(String value) {
        try {
            Toast.makeText(getApplicationContext(), value, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    protected abstract int getToolbarResId();

    protected abstract int getWebViewTopResId();

    protected abstract int getWebViewBottomResId();

    protected abstract void findViews();

    protected abstract void bindListener();

    protected abstract void initTimer();

    protected abstract void bindData();

    protected abstract WebViewClient createMiddleWebViewClient();

    protected abstract WebChromeClient createMiddleChromeClient();

    protected abstract View createLoadingView();

    protected abstract ViewGroup createErrorView();

    private int web_view_id = R.id.webview;
    /**
     * Checks every clicked URL first in shouldOverrideUrlLoading and injects its JavaScript bridge
     * each time a page finishes loading.
     */
    private BaiduHybridAdManager hybridAdManager;

    /**
     * Order matters here: the Sonic session and its client must exist before the WebView is
     * created, because addJavaScriptInterface and the load step both receive sonicSessionClient.
     * contentView must be assigned before showLoadingView, which looks views up inside it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The swipe-back helper is configured ahead of super.onCreate; keep it before the
        // activity's own setup.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        hybridAdManager = new BaiduHybridAdManager();
        hybridAdManager.setBaiduHybridAdViewListener(new BaiduHybridAdViewListener() {
            @Override
            public void onAdClick(int adType, String adId) {

            }

            @Override
            public void onAdShow(int adType, String adId) {

            }

            @Override
            public void onAdFailed(int adType, String adId, String reason) {

            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Sonic is used only on API 19 and above. On older devices sonicSession and
        // sonicSessionClient stay null and the page is loaded with a plain loadUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            // The engine is created once per process, so later activities reuse the first
            // instance.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
            }
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);
            Log.e("BaseProcessWebViewActiv", addToken(getIntent().getStringExtra("mUrl")));
            sonicSession = SonicEngine.getInstance().createSession(addToken(getIntent().getStringExtra("mUrl")), sessionConfigBuilder.build());
            // createSession can return null. In that case no client is bound, and the null client
            // later sends loading down the direct loadUrl branch.
            if (null != sonicSession) {
                sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
            }
        }
        setContentView(R.layout.activity_process_web_view);
        mTimerLayout = (TimerLayout) findViewById(R.id.root_view);
        mTimerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so initTimer runs once, after the
                // first layout pass, when the root view already has its size.
                mTimerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initTimer();
            }
        });
        // A resource id of 0 means the subclass wants no view in that slot, so the matching stub
        // stays empty.
        if (getToolbarResId() != 0)
            ((ViewGroup) findViewById(R.id.stub_title_bar)).addView(View.inflate(this, getToolbarResId(), null));
        if (getWebViewTopResId() != 0)
            ((ViewGroup) findViewById(R.id.stub_webview_top)).addView(LayoutInflater.from(this).inflate(getWebViewTopResId(), null));
        if (getWebViewBottomResId() != 0) {
            ((ViewGroup) findViewById(R.id.stub_webview_bottom)).addView(LayoutInflater.from(this).inflate(getWebViewBottomResId(), null));
            layout_web_view_root = findViewById(R.id.layout_web_view_root);
            ConstraintLayout.LayoutParams newsLayoutParams = (ConstraintLayout.LayoutParams) layout_web_view_root.getLayoutParams();
            // When a bottom bar is added, the web view root gets a 48dp bottom margin so the bar
            // does not cover the page.
            newsLayoutParams.bottomMargin = UIUtils.dip2Px(48.0F);
            layout_web_view_root.setLayoutParams(newsLayoutParams);
        }
        webView = createWebView();
        contentView = findViewById(R.id.layout_web_view_root);
        contentView.addView(webView, new ViewGroup.LayoutParams(-1, -1));
        addJavaScriptInterface(webView, sonicSessionClient);
        // sonicSessionClient is only set when a session was created, so a non-null client also
        // means there is a live session. clientReady lets Sonic load the page itself, whether from
        // cache or from the network.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else {
            webView.loadUrl(addToken(getIntent().getStringExtra("mUrl")));
        }

        bindMainWebHandleService();
        findViews();
        bindListener();
        showLoadingView();
    }

    protected void inflateBottom(int resId) {
        // Adds another layout to the bottom stub after creation. Unlike the onCreate path, it does
        // not change the web view root's bottom margin.
        if (resId != 0)
            ((ViewGroup) findViewById(R.id.stub_webview_bottom)).addView(LayoutInflater.from(this).inflate(resId, null));
    }

    protected void bindMainWebHandleService() {
        // The binder pool is obtained and the listener registered off the main thread. bindData is
        // posted back to the UI thread only after both calls return, so subclasses can use the
        // pool inside bindData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteWebBinderPool.getInstance(BaseProcessWebViewActivity.this)
                        .registerListener(BaseProcessWebViewActivity.this);
                runOnUiThread(() -> {
                    bindData();
                });
            }
        }).start();
    }

    private WVJBWebView createWebView() {
        WVJBWebView webView = new WVJBWebView(this);
        webView.setId(web_view_id);
        webView.setBackgroundColor(Color.WHITE);
        WebSettings webSetting = webView.getSettings();
        // API 21+ allows mixed HTTP/HTTPS content in compatibility mode and uses a hardware layer.
        // API 19–20 uses a hardware layer only, and older devices use a software layer.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSetting.setJavaScriptEnabled(true);
        // Removes an interface name that some older WebView builds register on their own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webSetting.setBuiltInZoomControls(false);//缩放
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);//自适应屏幕 设置WebView是否使用预览模式加载界面
        webSetting.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        webSetting.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSetting.setBlockNetworkImage(false);
        webSetting.setTextZoom(100);
        int sdkInt = Build.VERSION.SDK_INT;
        // Pages loaded from file URLs cannot read other file URLs or any other origin.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // The subclass's middle clients are created before the outer clients are installed, so the
        // first callbacks can already forward to them.
        middleWebViewClient = createMiddleWebViewClient();
        middleChromeClient = createMiddleChromeClient();
        webView.setWebViewClient(webviewClient);
        //设置支持alert浏览器
        webView.setWebChromeClient(chromeClient);
        return webView;
    }

    /**
     * Outer chrome client. It does its own work first and then forwards each event to
     * middleChromeClient when one exists.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.e("BASE_WEBVIEW_pro", newProgress + "");
            // The loading view is hidden and Sonic is told the page is finished as soon as
            // progress reaches 90, not 100. Between 90 and 100 this can run several times;
            // hideLoadingView and pageFinish are called again each time.
            if (newProgress >= 90) {
                hideLoadingView();
                try {
                    if (sonicSession != null) {
                        sonicSession.getSessionClient().pageFinish(view.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // At 100 the middle client's onPageFinished is called from here as well as from
            // webviewClient.onPageFinished, so subclass code there can run more than once per
            // page.
            if (newProgress == 100 && middleWebViewClient != null) {
                middleWebViewClient.onPageFinished(view, view.getUrl());
            }
            if (middleChromeClient != null) {
                middleChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            try {
                if (middleChromeClient != null) {
                    middleChromeClient.onReceivedTitle(view, s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The prompt bridge is handled only on API 16 and below, and only for URLs containing
            // a fixed marker. Other prompts go to the default handling.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                if (!TextUtils.isEmpty(url) && url.contains("newsportal")) {
                    result.confirm();
                    LogUtil.e(message);
                    // The message is parsed as JSON after every "AgentWeb:" prefix is removed. Any
                    // declared method of scriptInterface with the same name and the same parameter
                    // count is then invoked with the parsed args. For example, method "share" with
                    // two types calls every two-parameter method named share.
                    OnPromtBean bean = new Gson().fromJson(message.replaceAll("AgentWeb:", ""), OnPromtBean.class);
                    try {
                        Method[] methods = scriptInterface.getClass().getDeclaredMethods();
                        for (Method m : methods) {
                            if (bean.getMethod().equals(m.getName())) {
                                Type[] types = m.getGenericParameterTypes();
                                if (types.length == bean.getTypes().size()) {
                                    m.invoke(scriptInterface, bean.getArgs().toArray());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true tells the WebView the prompt was handled, since
                    // result.confirm() was already called.
                    return true;
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    /**
     * Outer client. It serves Sonic resources, routes navigation, and shows the loading or error
     * view, forwarding events to middleWebViewClient where it exists.
     */
    private WebViewClient webviewClient = new WebViewClient() {

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Chooses not to resend, so going back to a page that was reached by a form POST does
            // not post the form again.
            dontResend.sendToTarget();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The Lollipop variant only extracts the URL, so both API paths share the same
            // interception logic.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String s) {
            WebResourceResponse response = null;
            try {
                // When there is a Sonic session, it alone decides the response and the middle
                // client is never asked. Returning null, including after an exception, lets the
                // WebView fetch the resource itself.
                if (sonicSession != null) {
                    response = (WebResourceResponse) sonicSession.getSessionClient().requestResource(s);
                } else if (middleWebViewClient != null) {
                    response = middleWebViewClient.shouldInterceptRequest(view, s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                boolean result = hybridAdManager.shouldOverrideUrlLoading(view, url);
                Logger.e("shouldOverrideUrl", "      shouldOverrideUrlLoading---->" + result);
                if (result) return true;
                boolean middleResult = middleWebViewClient != null && middleWebViewClient.shouldOverrideUrlLoading(view, url);
                if (middleResult) return true;
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("cpro.newsportal.example") || url.contains("statics.newsportal-net.example") || url.contains("www.partner.example/test") || url.contains("cpro.newsportal-short.example")) {
                    view.loadUrl(url);
                    return true;
                }
                Logger.e("BaseProcessWebViewUrl", url);
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    if (url.contains(view.getUrl()))
                        finish();
                    startAdWebView(url);
                    return true;
                }
                if (handleLinked(url)) return true;
                if (url.startsWith(INTENT_SCHEME)) {
                    handleIntentUrl(url);
                    return true;
                }
                if (url.startsWith(WEBCHAT_PAY_SCHEME)) {
                    startActivity(url);
                    return true;
                }
                // An installed activity must accept the URL as a browsable intent before this
                // activity tries to open another app.
                int size = queryActivies(url);
                if (size > 0) {
                    return handleOtherScheme(url);
                }
                // Unknown schemes that no activity handles are loaded in place, and the method
                // still returns false.
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The ad manager is given the webView field rather than the callback's view; both
            // refer to the single WebView this activity creates.
            hybridAdManager.onPageStarted(webView,url,favicon);
            if (middleWebViewClient != null) {
                middleWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The ad bridge is injected again after each page load, since page JavaScript state is
            // reset on every navigation.
            hybridAdManager.injectJavaScriptBridge(webView);
            Logger.e("BASE_WEBVIEW", "onPageFinished");
            hideLoadingView();
            try {
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                if (middleWebViewClient != null) {
                    middleWebViewClient.onPageFinished(view, url);
                }
                ((ViewGroup) findViewById(android.R.id.content)).invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hybridAdManager.onReceivedError(view,errorCode,description,failingUrl);
            try {
                if (middleWebViewClient != null) {
                    middleWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
                if (view.getUrl().equals(failingUrl)) {
                    onMainFrameError(view, errorCode, description, failingUrl);
                } else if (!failingUrl.startsWith("http://") || !failingUrl.startsWith("https://")) {
                    onMainFrameError(view, errorCode, description, failingUrl);
                }
            } catch (Exception e) {
            }
            Logger.e("BASE_WEBVIEW", "errorCode" + errorCode + "failingUrl" + failingUrl + "description" + description);
        }

        @SuppressLint("SetTextI18n")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
            try {
                if (middleWebViewClient != null) {
                    middleWebViewClient.onReceivedError(view, request, e);
                }
                if (request.isForMainFrame() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && view.getUrl().equals(request.getUrl().toString())
                        || !request.getUrl().toString().startsWith("http://")
                        || !request.getUrl().toString().startsWith("https://")) {
                    onMainFrameError(view, e.getErrorCode(), e.getDescription().toString(), request.getUrl().toString());
                }
            } catch (Exception exception) {
            }
            Logger.e("BASE_WEBVIEW", "errorcode" + e.getErrorCode() + "getDescription" + e.getDescription() + "url" + request.getUrl().toString());
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (middleWebViewClient != null) {
                middleWebViewClient.onReceivedHttpError(view, request, errorResponse);
            }
        }

        // The SSL handshake is cancelled before the middle client is called, so the middle client
        // receives a handler that has already been answered.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                handler.cancel();
                if (middleWebViewClient != null) {
                    middleWebViewClient.onReceivedSslError(view, handler, error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            try {
                request.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Subclass-supplied clients, created in createWebView. Either may be null, and every
     * forwarding call checks for that.
     */
    private WebViewClient middleWebViewClient;
    private WebChromeClient middleChromeClient;

    private static final String INTENT_SCHEME = "intent://";
    private static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";

    /**
     * URLs containing ".apk" go to a download web view. Any other URL opens in ADWebViewActivity,
     * and only that case records an ad click through the remote service.
     */
    private void startAdWebView(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            AppUtils.startDownLoadApkWebView(BaseProcessWebViewActivity.this, url);
        } else {
            startActivity(new Intent(BaseProcessWebViewActivity.this, ADWebViewActivity.class).putExtra("mUrl", url));
            addAdvertClick();
        }
    }

    private void handleIntentUrl(String url) {
        try {
            if (TextUtils.isEmpty(url) || !url.startsWith(INTENT_SCHEME)) {
                return;
            }
            if (openOtherPage(url)) {
                return;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Counts the activities able to open the URL as a browsable intent. A URL that cannot be
     * parsed counts as 0, so the caller falls through to loading it in place.
     */
    private int queryActivies(String url) {
        try {
            Intent intent = parseBrowsableIntent(url);
            List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return infos == null ? 0 : infos.size();
        } catch (URISyntaxException e) {
        }
        return 0;
    }

    /**
     * Always reports the URL as handled, even if openOtherPage could not start anything.
     */
    private boolean handleOtherScheme(String url) {
        openOtherPage(url);
        return true;
    }

    /**
     * Parses the URL as an intent URI, then adds CATEGORY_BROWSABLE and clears the explicit
     * component and selector. As a result, only activities that accept browsable intents match.
     * Every URI-grant flag from the URL is also removed before the intent is returned.
     */
    private Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= 15) {
            intent.setSelector(null);
        }
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Opens the URL with ACTION_VIEW. Failures, including the case where no activity handles it,
     * are swallowed.
     */
    private void startActivity(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the parsed intent only when resolveActivity finds a default-category match, and
     * returns true in that case. Any parse or start failure returns false.
     */
    private boolean openOtherPage(String url) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = parseBrowsableIntent(url);
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Phone, SMS, mail and map links are opened with ACTION_VIEW. They count as handled even when
     * no app is installed, so the WebView never tries to load them.
     */
    private boolean handleLinked(String url) {
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshing through the Sonic session lets Sonic reload the page itself. The WebView is
     * reloaded directly only when there is no session.
     */
    public void refresh() {
        if (this.sonicSession != null) {
            this.sonicSession.refresh();
        } else if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The container under the web view; onCreate sets it only when a bottom layout is present.
     */
    protected RelativeLayout layout_web_view_root;
    /**
     * The container that holds the WebView and, stacked above it, the loading and error views.
     */
    private ViewGroup contentView;

    /**
     * scriptInterface is also the target for the prompt bridge and the image map read in
     * onRequestPermissionsResult, so it must be set here before any page JavaScript runs.
     */
    @SuppressLint("AddJavascriptInterface")
    protected void addJavaScriptInterface(WVJBWebView webView, SonicSessionClientImpl client) {
        if (webView != null) {
            scriptInterface = new SocnicJavaScriptInterface(this, client, getIntent(), webView);
            webView.addJavascriptInterface(scriptInterface, "qktxforandroid");
            SocnicJavaJsBridgeInterface javaJsBridgeInterface = new SocnicJavaJsBridgeInterface(webView, client, this);
        }
    }

    /**
     * Set in addJavaScriptInterface. It holds base64 images waiting for storage permission, keyed
     * by request code.
     */
    private SocnicJavaScriptInterface scriptInterface;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int haveWritePermission = checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE);
        // -1 is PackageManager.PERMISSION_DENIED. Without write access, no pending image save or
        // share is carried out.
        if (haveWritePermission == -1) {
            return;
        }
        // Request code 10 saves the base64 image kept under key 10 on a new thread and shows a
        // toast when the file path is non-empty. Request code 21 runs the share stored under key
        // 21 in ShareCenter.
        if (requestCode == 10) {
            String base64Img = scriptInterface.imgMap.get(requestCode);
            if (TextUtils.isEmpty(base64Img)) return;
            UpdataBase64Bitmap task = new UpdataBase64Bitmap(BaseProcessWebViewActivity.this, base64Img, new SimpleImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(File file) {
                    if (!StringUtil.isEmpty(file.getPath()))
                        ToastUtils.showToast("保存图片成功");
                }
            });
            new Thread(task).start();
        } else if (requestCode == 21) {
            ShareCenter.ShareCommon shareCommon = ShareCenter.sShareCommon.get(requestCode);
            if (shareCommon != null)
                ShareCenter.toShare(this, shareCommon.getShareContentProvider(), shareCommon.getSharePlatform(), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses that leave getCurrentOwner returning null are tracked by PopManager under
        // their simple class name from getOwner.
        PopManager.getInstance().resume(TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner());
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onResume();
            }
            // resumeTimers and pauseTimers act on the JavaScript timers of every WebView in the
            // process, not only this one.
            webView.resumeTimers();
        }
        // The analytics service is obtained lazily, on whichever of onResume and onPause runs
        // first.
        if (manService == null)
            manService = MANServiceProvider.getService();
        manService.getMANPageHitHelper().pageAppear(BaseProcessWebViewActivity.this);
        ((ViewGroup) findViewById(android.R.id.content)).invalidate();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PopManager.getInstance().pause(TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner());
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onPause();
            }
            webView.pauseTimers();
        }
        if (manService == null)
            manService = MANServiceProvider.getService();
        manService.getMANPageHitHelper().pageDisAppear(BaseProcessWebViewActivity.this);
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The Sonic session is destroyed and cleared before super.onDestroy, so no later callback
        // can use a destroyed session.
        if (this.sonicSession != null) {
            this.sonicSession.destroy();
            this.sonicSession = null;
        }
        super.onDestroy();
        PopManager.getInstance().destory(TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner(), false);
        MyApplication.getInstance().removeDialogUtils(this);
        // Teardown order: stop loading, drop queued messages, detach the view from its parent,
        // clear cache, clients and history, then destroy it. The field is set to null so later
        // null checks skip the view.
        if (this.webView != null) {
            this.webView.stopLoading();
            if (this.webView.getHandler() != null)
                this.webView.getHandler().removeCallbacksAndMessages(null);
            this.webView.removeAllViews();
            if (this.webView.getParent() != null) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
            this.webView.clearCache(true);
            this.webView.setWebChromeClient(null);
            this.webView.clearHistory();
            this.webView.setWebViewClient(null);
            this.webView.setTag(null);
            this.webView.destroy();
            this.webView = null;
        }
        SonicRuntimeImpl.deleteCache();
    }

    /**
     * Uses reflection on private WebView internals to swap the window manager held by a static
     * config callback. If any field is missing on the running platform, the exception is swallowed
     * and nothing changes.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (configCallback == null) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the system's available memory in bytes, as reported by ActivityManager.MemoryInfo.
     */
    public long getAvailMem() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Swipe-back is tracked only from the left edge, draws a shadow that fades with the slide, and
     * finishes once the slide passes the 0.3 threshold.
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(false);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once the swipe passes the threshold; the helper finishes the activity.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a swipe is in progress, so the activity is not closed
        // twice.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }

    @Override
    public void onServiceConnect(IWebAidlInterface binder) {

    }

    protected String addToken(String url) {
        if (!TextUtils.isEmpty(url)) {
            String token = getIntent().getStringExtra("USER_TOKEN");
            int onvoice = getIntent().getIntExtra("on_voice", 0);
            String returnUrl;
            if (url.contains("?")) {
                returnUrl = url + "&token=" + token + "&os=1&onvoice=" + onvoice + "&versionCode=111&versionName=2.4.6&device_id=" + MobileUtils.getIMEI();
            } else {
                returnUrl = url + "?token=" + token + "&os=1&onvoice=" + onvoice + "&versionCode=111&versionName=2.4.6&device_id=" + MobileUtils.getIMEI();
            }
            if (returnUrl.contains("index.html#/"))
                returnUrl = returnUrl.replaceAll("#/", "?r=" + Math.random() + "#/");
            return returnUrl;
        } else {
            Log.e("BaseProcessWebViewActiv", url);
        }
        return url;
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public ViewGroup getFragmentRootView() {
        return null;
    }

    @Override
    public String getCurrentOwner() {
        // null makes every PopManager call fall back to getOwner. The value returned here must
        // match the owner name used at registration.
        return null;//此处返回需要和注册OwnerName一致
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history. Only when there is no history
        // does it fall through to onBackPressed and the swipe-back exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView != null) webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens a new copy of this activity with the same launch extras through the swipe-back
     * helper's forward transition.
     */
    public void cl(View view) {
        mSwipeBackHelper.forward(new Intent(getIntent()));
    }

    private View createDeafultLoadingView() {
        View loadingView = getLayoutInflater().inflate(R.layout.webview_default_loading_view, null);
        loadingView.setClickable(true);
        return loadingView;
    }

    /**
     * Created once and reused. If the subclass returns null, the default layout is used instead.
     * It fills its parent, and being clickable keeps touches from reaching the page underneath
     * while it is shown. The fixed id is how showLoadingView and hideLoadingView find it.
     */
    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = createLoadingView();
            if (loadingView == null) {
                loadingView = createDeafultLoadingView();
            }
            FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(-1, -1);
            loadingView.setLayoutParams(Params);
            loadingView.setId(R.id.loading_view);
            loadingView.setClickable(true);
        }
        return loadingView;
    }

    /**
     * Created once and reused, with the default layout as fallback. A tap anywhere on it shows the
     * loading view again and reloads the token-appended launch URL. onMainFrameError expects a
     * TextView with id retry inside it.
     */
    public View getErrorView() {
        if (errorView == null) {
            errorView = createErrorView();
            if (errorView == null) {
                errorView = createDefaultErrorView();
            }
            FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(-1, -1);
            errorView.setLayoutParams(Params);
            errorView.setId(R.id.error_view);
            errorView.setOnClickListener(v -> {
                if (webView != null) {
                    showLoadingView();
                    webView.loadUrl(addToken(getIntent().getStringExtra("mUrl")));
                }
            });
        }
        return errorView;
    }

    private ViewGroup createDefaultErrorView() {
        ViewGroup errorView = (ViewGroup) getLayoutInflater().inflate(R.layout.webview_default_error, null);
        // The retry button reloads the launch URL and drops repeat taps within 200 ms. Unlike a
        // tap on the whole error view, it does not show the loading view.
        RxView.clicks(errorView.findViewById(R.id.retry)).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (webView != null) {
                    webView.loadUrl(addToken(getIntent().getStringExtra("mUrl")));
                }
            }
        });
        return errorView;
    }

    /**
     * Removes any error view, then adds the loading view as the last child, so it is drawn above
     * the WebView. If it is already present, nothing is added.
     */
    public void showLoadingView() {
        if (contentView.findViewById(R.id.error_view) != null) {
            contentView.removeView(contentView.findViewById(R.id.error_view));
        }
        if (contentView.findViewById(R.id.loading_view) == null) {
            contentView.addView(getLoadingView(), contentView.getChildCount());
        }
    }

    /**
     * Safe to call repeatedly; it does nothing once the loading view is gone or before contentView
     * exists.
     */
    public void hideLoadingView() {
        if (contentView != null && contentView.findViewById(R.id.loading_view) != null) {
            contentView.removeView(contentView.findViewById(R.id.loading_view));
        }
    }

    /**
     * Acts only when the failing URL is the page currently shown, so failures of subresources
     * never replace the content. The loading view is swapped for the error view. The retry text
     * shows the error code, failing URL, description and current URL, and it is set only when the
     * error view is first added.
     */
    protected void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView != null) {
            if (view.getUrl().equals(failingUrl)) {
                if (contentView.findViewById(R.id.loading_view) != null) {
                    contentView.removeView(contentView.findViewById(R.id.loading_view));
                }
                if (contentView != null && contentView.findViewById(R.id.error_view) == null) {
                    contentView.addView(getErrorView(), contentView.getChildCount());
                    ((TextView) getErrorView().findViewById(R.id.retry)).setText("errorCode: " + errorCode + " \r\n url: " + failingUrl + " \r\n desc: " + description + "\r\n source Url: " + webView.getUrl());
                }
            }
        }
    }

    private Map<String, Object> param;

    public void addAdvertClick() {
        // Sends an empty map, serialized as "{}", with the "remote_user_add_click" action to the
        // main process. The result callback is ignored, and any failure is only logged.
        param = new HashMap<>();
        param.clear();
        try {
            RemoteWebBinderPool.getInstance(this).
                    getInterface().handleWebAction("remote_user_add_click",
                    new GsonBuilder().enableComplexMapKeySerialization().create().toJson(param), new IWebAidlCallback.Stub() {
                        @Override
                        public void onResult(int code, String msg, boolean result, String resultMsg) throws
                                RemoteException {

                        }
                    });
        } catch (Exception e) {
            Logger.e("NewsProcessWebViewActiv", e.getMessage());
        }
    }

    /**
     * The default owner name is the runtime class's simple name, so a subclass named FooActivity
     * registers with PopManager as "FooActivity".
     */
    @Override
    public String getOwner() {
        return getClass().getSimpleName();
    }

    @Override
    public void qkRefresh() {

    }
}
