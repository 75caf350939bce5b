/*
 * Hosts an article page in a WebView above a video player, with a bottom bar for comments,
 * collecting, sharing and more. onCreate reads the page URL, video URL, cover image and task id
 * from the intent. It then configures the WebView and loads the page with user parameters
 * appended, starts the video, and fetches the comment count and collection state. A delegating
 * WebViewClient and WebChromeClient forward to optional inner clients while handling special
 * schemes, the loading and error views and the user agent suffix. Network changes and comment
 * events arrive through EventBus between onStart and onStop, and onDestroy tears the WebView down
 * and wipes its cookies and caches.
 */
package com.ixnolia.qktx.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.just.agentweb.AgentWebConfig;
import com.umeng.socialize.UMShareAPI;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.activity.BaseActivity;
import com.ixnolia.qktx.business.CommentEvent;
import com.ixnolia.qktx.business.LoginGuide;
import com.ixnolia.qktx.business.StatusEvent;
import com.ixnolia.qktx.business.UserManager;
import com.ixnolia.qktx.comment.CommontActivity;
import com.ixnolia.qktx.comment.KeyMapDialog;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.util.NetStateUtils;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.models.IsConnBean;
import com.ixnolia.qktx.models.TaskShareBean;
import com.ixnolia.qktx.net.ApiSubscriber;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.net.NewsApiClient;
import com.ixnolia.qktx.neweb.JsCallInfo;
import com.ixnolia.qktx.receiver.NetBroadcastReceiver;
import com.ixnolia.qktx.utils.LogUtils2;
import com.ixnolia.qktx.utils.NetworkUtils;
import com.ixnolia.qktx.utils.SpUtils;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.CustomPopWindow;
import com.ixnolia.qktx.view.DialogView;
import com.ixnolia.qktx.view.MorePopupWindow;
import com.ixnolia.qktx.view.MyJZVideoPlayerStandardView;
import com.ixnolia.qktx.view.SharePopupWindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class WebViewVideoActivity extends BaseActivity {

    /**
     * Cached loading view built once by getLoadingView; it is found inside contentLayout by the id
     * R.id.loading_view, which is how the show and hide logic tells whether it is attached.
     */
    private View loadingView;

    /**
     * Cached error view from getErrorView, tagged R.id.error_view; showLoadingView removes it and
     * showErrorState adds it.
     */
    private View errorView;

    /**
     * webview 父视图
     */
    private LinearLayout contentLayout;

    /**
     * 用户配置的WebViewClient
     */
    private WebViewClient userWebViewClient;

    /**
     * Inner chrome client that chromeClient forwards to. createChromeClient returns null, so as
     * set up in onCreate every chromeClient callback takes its super branch and onJsPrompt starts
     * from false.
     */
    private WebChromeClient userChromeClient;
    private WeakReference<LottieAnimationView> lottieRef;
    private ImageView backIcon, topbarIcon, collectionIcon, shareIcon;
    /**
     * Intent extras read in onCreate. webUrl becomes the loaded URL through appendUserParams, and
     * an empty videoUrl makes loadVideo do nothing.
     */
    private String webUrl, videoUrl, videoImageUrl;
    /**
     * Network label written into the user agent suffix. It is set only by onNetworkChange, so it
     * stays null until the first wifi or 4G event arrives.
     */
    private String netType;
    /**
     * isConn is 1 when the article is collected and 0 otherwise, kept in step with the collection
     * icon. taskId defaults to 0, which makes loadInteractionState skip its request.
     */
    private int isConn, taskId, articleType;
    private MyJZVideoPlayerStandardView videoPlayer;

    private WebView webView;
    /*新闻详情导航等*/
    private RelativeLayout newsDetailLayout, collectionLayout, commentLayout, moreLayout, bottomBar;
    private TextView commentNumText, closeAllView;
    private EditText commentInput;
    private Button sendButton;
    private LinearLayout sendLayout;
    public CustomPopWindow shareWindow;
    /**
     * shareFlag is set true after a successful collect and false after a successful cancel.
     */
    private boolean pendingLoad = true, shareFlag = true;
    /**
     * Defaults to true here, but onCreate overwrites it from the is_first_open_web extra, which is
     * false when absent.
     */
    private boolean firstOpen = true;
    private IntentFilter netFilter;
    private NetBroadcastReceiver netReceiver;
    private View videoLayout;
    /**
     * Height given to videoLayout by adjustVideoLayout, 405/720 of its measured width.
     */
    private int videoHeight;
    /**
     * URL of the last main-frame load error, kept so a retry reloads that page rather than the
     * about:blank page that showErrorState loads.
     */
    private String failedUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setGoneTopBar();
        // The close-all button is hidden only when the caller marks this as the first web page;
        // the extra defaults to false, so otherwise the button shows.
        firstOpen = getIntent().getBooleanExtra("is_first_open_web", false);
        //加载网页地址、视频地址
        webUrl = getIntent().getStringExtra("WEB_URL");
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        videoImageUrl = getIntent().getStringExtra("VIDEO_IMAGE_URL");
        taskId = getIntent().getIntExtra("taskId", 0);
        setContentView(R.layout.activity_video_webview);
        if (firstOpen) {
            closeAllView.setVisibility(View.GONE);
        } else {
            closeAllView.setVisibility(View.VISIBLE);
        }
        // configureWebView already starts loading the page. userWebViewClient is assigned right
        // after, which still takes effect because the delegating client reads the field on every
        // callback and page callbacks are delivered later on the main thread.
        configureWebView();
        userWebViewClient = createWebViewClient();

        userChromeClient = createChromeClient();
        // Receiver for connectivity broadcasts; it is unregistered in onDestroy, so registration
        // and removal must stay paired.
        netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetBroadcastReceiver();
        registerReceiver(netReceiver, netFilter);
        // Video setup and the comment and collection status request both run after the page load
        // has been started.
        loadVideo();
        loadInteractionState(taskId);
    }

    @Override
    public void findViews() {
        super.findViews();
        videoLayout = findViewById(R.id.video_layout);
        videoPlayer = (MyJZVideoPlayerStandardView) this.findViewById(R.id.jz_video);
        commentNumText = (TextView) findViewById(R.id.web_view_comment_num);
        webView = (WebView) findViewById(R.id.webview);

        commentLayout = (RelativeLayout) findViewById(R.id.webview_et_relayout);
        newsDetailLayout = (RelativeLayout) findViewById(R.id.webview_et_news_detail);
        collectionLayout = (RelativeLayout) findViewById(R.id.webview_et_news_collection);
        shareIcon = (ImageView) findViewById(R.id.webview_iv_news_share);
        moreLayout = (RelativeLayout) findViewById(R.id.webview_et_news_more);
        commentInput = (EditText) findViewById(R.id.webview_et_news_message);
        bottomBar = (RelativeLayout) findViewById(R.id.vidoe_web_view_buttom_rela);
        sendButton = (Button) findViewById(R.id.webview_bt_news_message_send);
        collectionIcon = (ImageView) findViewById(R.id.webview_image_collection);
        backIcon = (ImageView) findViewById(R.id.activity_vidoe_webview_topbar_left_back_img);
        sendLayout = (LinearLayout) findViewById(R.id.webview_et_news_send_mess_linner);
        closeAllView = (TextView) findViewById(R.id.activity_vidoe_webview_topbar_left_close_all);
        contentLayout = (LinearLayout) findViewById(R.id.webview_vido_layout_content);
    }

    @Override
    public void bindData() {
        super.bindData();
        //播放器回调时通知网页
        videoPlayer.setListener(new MyJZVideoPlayerStandardView.ClickFullScreen() {
            @Override
            public void rotate() {
                refreshOnUi();
            }
        });
    }

    /**
     * Moves the JavaScript call onto the UI thread, because WebView methods must be called there.
     * runOnUiThread runs it at once when already on the main thread and posts it otherwise.
     */
    final void refreshOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addPoints2();
            }
        });

    }

    final void addPoints2() {
        // Guards against the call arriving after onDestroy has nulled the WebView.
        if (webView != null) {
            webView.loadUrl("javascript:addPoints()");
        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // throttleFirst passes the first click and drops any further clicks within one second. The
        // handler opens the comment list with the task id, collection state and article type.
        RxView.clicks(newsDetailLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                //跳转到评论列表页面
                startActivity(new Intent(WebViewVideoActivity.this, CommontActivity.class)
                        .putExtra("taskId", taskId)
                        .putExtra("isconn", isConn)
                        .putExtra("articleType", articleType));
            }
        });
        bindClickListeners();
    }

    /**
     * @return 自定义WebChromeClient
     */
    private WebChromeClient createChromeClient() {
        // Returning null leaves userChromeClient empty, so chromeClient uses the default
        // WebChromeClient behaviour for every forwarded callback.
        return null;
    }

    /**
     * @return 自定义WebViewClient
     */
    private WebViewClient createWebViewClient() {
        // Inner client used by delegatingWebClient. Only onPageFinished is overridden, so its
        // other callbacks are the WebViewClient defaults.
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String userAgent = view.getSettings().getUserAgentString();
                // The Qktx check keeps the suffix from being appended twice. delegatingWebClient
                // appends it first, so when this runs the text already contains Qktx and is left
                // alone. The check is case-sensitive, so the lowercase qktx added in
                // configureWebView does not count.
                if (!TextUtils.isEmpty(userAgent) && !userAgent.contains("Qktx")) {
                    view.getSettings().setUserAgentString(userAgent + " NetType/" + netType + " Qktx");
                }
            }
        };
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        //设置在WebView内部是否允许使用js
        webSettings.setJavaScriptEnabled(true);
        /*设置是否支持缩放*/
        webSettings.setSupportZoom(true);
        /*隐藏控件*/
        webSettings.setBuiltInZoomControls(false);
        /*关闭软件自带密码提示功能*/
        webSettings.setSavePassword(false);
        //本地缓存
        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //优化网页加载速度、渲染缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//https,http
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //设置字体大小
        webSettings.setTextZoom(100);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启application Cache功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // With multiple windows off, pages opened by script through window.open load in this same
        // WebView instead of a new window.
        webSettings.setSupportMultipleWindows(false);
        // 不阻塞图片加载
        webSettings.setBlockNetworkImage(false);
        // File URLs may be opened, but from Jelly Bean on, scripts in them may not read other file
        // URLs or any other origin.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //开启JavaScript自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The SINGLE_COLUMN layout is used from KitKat on, and NORMAL before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        //android 4.2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //设为 false 时视频播放无需用户手动触发
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // 缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //可获焦
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setDefaultFontSize(16);
        webSettings.setMinimumFontSize(12);// 设置 WebView 支持的最小字体大小，默认为 8
        webSettings.setGeolocationEnabled(true); // 启用地理定位功能
        // clearWebCache deletes this same qktx-web-cache directory under the app cache, so a
        // rename must change both places.
        String cacheDir = getCacheDir().getAbsolutePath() + File.separator + "qktx-web-cache";
        //地理定位数据库路径
        webSettings.setGeolocationDatabasePath(cacheDir);
        // 设置数据库路径
        webSettings.setDatabasePath(cacheDir);
        // 设置 Application Caches 缓存目录
        webSettings.setAppCachePath(cacheDir);
        // 设置 Application Caches 最大容量
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The default user agent gets a lowercase qktx marker and a fixed browser token.
        // onPageFinished later adds the NetType and Qktx suffix.
        String userAgent = webSettings.getUserAgentString()
                .concat(" qktx ")
                .concat("UCBrowser/11.6.4.950");
        webSettings.setUserAgentString(userAgent);

        // The bridge object is exposed to page JavaScript as qktxforandroid. It is also the target
        // of the reflective calls in chromeClient.onJsPrompt.
        jsBridge = new BaseWebInterface(this, webView);
        webView.addJavascriptInterface(jsBridge, "qktxforandroid");
        // Removes the searchBoxJavaBridge_ name in case the platform registered an object under
        // it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Both clients are fields initialised when the activity is constructed, so they already
        // exist here even though configureWebView runs inside onCreate.
        webView.setWebViewClient(delegatingWebClient);
        webView.setWebChromeClient(chromeClient);
        // An empty webUrl yields an empty string, in which case nothing is loaded and no loading
        // view appears.
        String url = appendUserParams(webUrl);
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
            showLoadingView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus delivery, and with it onNetworkChange and onCommentEvent, only happens while
        // the activity is started.
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // JavaScript is switched off in onPause, so it must be switched back on here before
            // the page runs again.
            webView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
            // pauseTimers in onPause halts timers for every WebView in the process, so
            // resumeTimers is needed for this page and for any other.
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        JZVideoPlayer.a();
        super.onPause();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
            webView.pauseTimers();
            // JavaScript stays disabled while paused, matching the re-enable in onResume.
            webView.getSettings().setJavaScriptEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (webView != null) {
            // Timers were paused in onPause, and that pause is process-wide. Resuming them before
            // destroy keeps other WebViews in the app from staying frozen.
            webView.resumeTimers();
            // Loading about:blank and stopping the load ends page activity before the view is
            // detached and destroyed.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            if (webView.getHandler() != null) {
                // Pending messages on the view's handler are dropped so that none run against a
                // destroyed WebView.
                webView.getHandler().removeCallbacksAndMessages(null);
            }
            webView.removeAllViews();
            // The WebView is taken out of its parent before destroy, as destroy expects a view no
            // longer attached to the view hierarchy.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // Cookies, databases and caches are wiped every time this page closes, so a reopened
            // page starts without the previous session.
            clearWebCache();
            // Clearing the clients and then the field stops callbacks from reaching this finishing
            // activity. The null field is also what the other webView null checks rely on.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        if (lottieRef != null && lottieRef.get() != null) {
            lottieRef.get().m();
        }
        System.gc();
        // The activity is taken off both application-level activity lists.
        MyApplication.activityList.remove(this);
        MyApplication.getInstance().removeActivity(this);
    }


    public void clearWebCache() {

        // Deletes web state in a fixed order: cookies, then the cache mode, the WebView databases,
        // the qktx-web-cache directory, and finally the WebView's own cache, history and form
        // data. Any exception stops the remaining steps and is only printed.
        try {
            // Before Lollipop, cookies are removed synchronously and pushed to storage with
            // CookieSyncManager. From Lollipop on, the asynchronous removeAllCookies is used and
            // flush runs on the AsyncTask pool, off the main thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookie();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                }
            } else {
                CookieManager.getInstance().removeAllCookies(null);
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieManager.getInstance().flush();
                        }
                    }
                });
            }
            // Switching to LOAD_NO_CACHE keeps any further loads on this WebView from refilling
            // the cache that is being deleted.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.deleteDatabase("webviewCache.db");
            deleteRecursively(new File(getCacheDir().getAbsolutePath() + File.separator + "qktx-web-cache"));

            this.deleteDatabase("webview.db");
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete: children are removed before their directory, since a directory only
     * deletes when it is empty. A path that is neither a file nor a directory, such as one that
     * does not exist, is left alone. If listFiles returns null or nothing, the directory itself is
     * deleted directly, and delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File child : files)
                deleteRecursively(child);
            file.delete();
        }
    }

    /**
     * Opens the URL with ACTION_VIEW in whatever app handles it. Any failure, such as no matching
     * app, is swallowed silently.
     */
    private void openExternalUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Java object registered in configureWebView; it is null until that method runs.
     */
    private BaseWebInterface jsBridge;

    /**
     * Outer client installed on the WebView. It forwards each callback to userWebViewClient when
     * one is set, and adds its own handling for special URLs, the user agent suffix and the error
     * view.
     */
    private WebViewClient delegatingWebClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (userWebViewClient != null) {
                return userWebViewClient.shouldInterceptRequest(view, url);
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The inner client's return value is not used; this method makes its own decision.
            if (userWebViewClient != null) {
                userWebViewClient.shouldOverrideUrlLoading(view, url);
            }
            try {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                //广告等，跳转到其他安装应用
                if (url.contains("baidu.com") || url.contains("sogou.com") || url.contains("cpro.portal-a.example") || url.contains("cpro.portal-b.example")) {
                    LogUtils2.log("webview_url", "" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    recordAdvertClick();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleSpecialScheme(url)) {
                // 打电话、发短信、发邮件、地图
            } else if (url.startsWith("intent://")) {
                openIntentUrl(url);
            } else if (url.startsWith("weixin://wap/pay?")) {
                openExternalUrl(url);
            } else if (!url.startsWith("http://") && !url.startsWith("https://") && countIntentHandlers(url) > 0) {
                if (!handleIntentUrl(url))
                    view.loadUrl(url);
            } else {
                // HTTP(S) and unhandled URLs are loaded explicitly, and false is returned.
                view.loadUrl(url);
                return false;
            }
            // Returning true tells the WebView that the URL was handled here and must not be
            // loaded.
            return true;
        }

        //处理 intent
        private boolean handleIntentUrl(String url) {
            launchIntent(url);
            return true;
        }

        // Counts the activities able to handle the parsed browsable intent. A URL that does not
        // parse as an intent URI counts as 0.
        private int countIntentHandlers(String url) {
            int count = 0;
            try {
                Intent intent = parseBrowsableIntent(url);
                List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolves != null) count = resolves.size();
            } catch (URISyntaxException e) {
            }
            return count;
        }

        private void openIntentUrl(String url) {
            try {
                if (!TextUtils.isEmpty(url) && url.startsWith("intent://")) {
                    if (launchIntent(url)) {

                    }
                }
            } catch (Throwable e) {

            }
        }


        // Starts the activity only if one resolves for the browsable intent, and returns true in
        // that case. A failed resolution or an error from startActivity gives false.
        private boolean launchIntent(String url) {
            boolean launched = false;
            try {
                Activity parent = WebViewVideoActivity.this;
                Intent intent1 = parseBrowsableIntent(url);
                ResolveInfo resolveInfo = parent.getPackageManager().resolveActivity(intent1, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    parent.startActivity(intent1);
                    launched = true;
                }
            } catch (Throwable e) {
            }
            return launched;
        }

        // Parses with URI_INTENT_SCHEME, then adds CATEGORY_BROWSABLE and clears the explicit
        // component and, where supported, the selector. The intent can then only reach activities
        // whose filters accept browsable links.
        private Intent parseBrowsableIntent(String url) throws URISyntaxException {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            return intent;
        }

        // Phone, SMS, mail and geo:0,0?q= links are opened with ACTION_VIEW. True is returned even
        // when no app handles them; in that case the exception is printed only in AgentWeb debug
        // mode.
        private boolean handleSpecialScheme(String url) {
            if (url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.startsWith("mailto:")
                    || url.startsWith("geo:0,0?q=")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (AgentWebConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Forwards page start to the inner client after the default handling.
            super.onPageStarted(view, url, favicon);
            if (userWebViewClient != null) {
                userWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Adds NetType and the Qktx marker once per WebView, using netType as it stands when
            // the first page finishes. Later network changes do not update it, because the marker
            // is then already present. Example: with netType 4G the agent ends in NetType/4G Qktx.
            String userAgent = view.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(userAgent) && !userAgent.contains("Qktx")) {
                view.getSettings().setUserAgentString(userAgent + " NetType/" + netType + " Qktx");
            }
            if (userWebViewClient != null) {
                userWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback is the one that shows the error view, through showErrorState.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (userWebViewClient != null) {
                userWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
            showErrorState(view, errorCode, description, failingUrl);

        }

        @SuppressLint("SetTextI18n")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On Marshmallow and later the WebView calls this variant. The default implementation
            // reached through super forwards main-frame errors to the older onReceivedError above,
            // so those still reach showErrorState, while subresource errors do not.
            super.onReceivedError(view, request, error);
            if (userWebViewClient != null) {
                userWebViewClient.onReceivedError(view, request, error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP status errors are only forwarded and never show the error view.
            if (userWebViewClient != null) {
                userWebViewClient.onReceivedHttpError(view, request, errorResponse);
            }
        }

        //证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL certificate error cancels the load, whether or not an inner client exists;
            // the inner client is only notified afterwards.
            handler.cancel();
            if (userWebViewClient != null) {
                userWebViewClient.onReceivedSslError(view, handler, error);
                return;
            }
        }
    };

    /**
     * Outer chrome client: it hides the loading view at full progress and forwards every callback
     * to userChromeClient when present, otherwise to the default behaviour.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (userChromeClient != null) {
                userChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a value of 100 hides the loading view; earlier progress values leave it shown.
            if (newProgress == 100) {
                hideLoadingView();
            }

            if (userChromeClient != null) {
                userChromeClient.onProgressChanged(view, newProgress);
            }
        }


        @Override
        public boolean onJsTimeout() {
            return userChromeClient == null ? super.onJsTimeout() : userChromeClient.onJsTimeout();
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return userChromeClient == null ? super.onJsConfirm(view, url, message, result) : userChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return userChromeClient == null ? super.onJsBeforeUnload(view, url, message, result) : userChromeClient.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return userChromeClient == null ? super.onConsoleMessage(consoleMessage) : userChromeClient.onConsoleMessage(consoleMessage);

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Starts from the inner client's answer, which is false when there is no inner client.
            boolean allowPrompt = userChromeClient != null && userChromeClient.onJsPrompt(view, url, message, defaultValue, result);
            // 处理 Android 4.1 及以下系统 JS 接口，4.2 以上可以使用 @JavascriptInterface
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN && !TextUtils.isEmpty(url) && url.contains("portal-a")) {
                result.confirm();
                try {
                    JsCallInfo jsCallInfo = new Gson().<JsCallInfo>fromJson(message.replaceAll("AgentWeb:", ""), JsCallInfo.class);
                    Method[] methodLists = jsBridge.getClass().getDeclaredMethods();
                    for (Method method : methodLists) {
                        if (jsCallInfo.getMethodName().equals(method.getName()) && method.getGenericParameterTypes().length == jsCallInfo.getParamTypes().size())
                            method.invoke(jsBridge, jsCallInfo.getParams().toArray());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                allowPrompt = true;
            }
            return allowPrompt;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return userChromeClient == null ? super.onJsAlert(view, url, message, result) : userChromeClient.onJsAlert(view, url, message, result);
        }
    };

    public void recordAdvertClick() {
        // Reports one advert click to the server with the fixed type value 2 and logs the server
        // message on an OK result. Only onNext is overridden here.
        NewsApiClient.getInstance().addAdvertClick(2, new ApiSubscriber<BaseEntity>() {

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                if (baseEntity.isOKResult()) {
                    LogUtils2.log("addAdvertClick", baseEntity.mes);
                }
            }
        });
    }

    public void loadVideo() {
        // Sets up the player only when there is a video URL and the network state is not 10003
        // (unavailable). It then sizes the video area, loads the cover image if one was given and
        // hands the URL to the player; an extra player call is made only when the state is 10001
        // (wifi).
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }

        if (NetStateUtils.getNetType(WebViewVideoActivity.this) == 10003) {//网络不可用
            return;
        }
        adjustVideoLayout();
        if (!StringUtils.isEmpty(videoImageUrl))
            ImageLoad.into(WebViewVideoActivity.this, videoImageUrl, videoPlayer.au);
        videoPlayer.a(videoUrl, 0, "");
        if (NetStateUtils.getNetType(WebViewVideoActivity.this) == 10001) {//wifi
            videoPlayer.f();
        }
    }

    private void adjustVideoLayout() {
        // Posted to the view so it runs after layout, when getWidth returns the measured width.
        // The height keeps a 720:405 ratio: for a width of 1080 pixels it is 1080 * 405 / 720 =
        // 607.5, truncated to 607. Exceptions are swallowed.
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int videoWidth = videoLayout.getWidth();
                    videoHeight = (int) (videoWidth * 405f / 720f);
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = videoHeight;
                    videoLayout.setLayoutParams(layoutParams);
                    if (videoPlayer != null && !StringUtils.isEmpty(videoUrl)) {
                        videoPlayer.requestFocus();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that share flows started from this page
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 软件盘的打开关闭
     *
     * @param activity
     * @param editText
     * @param open     true or false
     */

    public static void toggleKeyboard(Activity activity, EditText editText, boolean open) {
        // Opening makes the field focusable, focuses it and toggles the soft input, so calling it
        // with true while the keyboard is already up can hide it. Closing hides the keyboard using
        // the field's window token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (open) {
            // 设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // 请求获得焦点
            editText.requestFocus();
            // 显示软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Handles StatusEvent on the main thread. 10001 and 10002 set the netType label. 10002 and
     * 10003 call JZVideoPlayer.e() and videoPlayer.l() when videoPlayer.C() is true. 10002 also
     * shows a DialogView, 10003 shows a toast, and 10004 mirrors a collection change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(StatusEvent event) {
        switch (event.type) {
            case 10001://wifi
                netType = "WIFI";
                break;
            case 10002://4G
                netType = "4G";
                // 4G要告知用户切换wifi
                if (videoPlayer != null && videoPlayer.C()) {
                    JZVideoPlayer.e();
                    videoPlayer.l();
                }
                // The dialog is shown on every 4G event, whether or not the player branch above
                // ran.
                DialogView dialogView = new DialogView(WebViewVideoActivity.this);
                dialogView.show();
                break;
            case 10003://网络不可用
                ToastUtils.show("网络不可用请检测网络");
                if (videoPlayer != null && videoPlayer.C()) {
                    JZVideoPlayer.e();
                    videoPlayer.l();
                }
                break;
            case 10004:
                // A value of 1 selects the icon and sets isConn to 1, and any other value clears
                // both. The case then falls into default, which only breaks.
                if (event.value == 1) {
                    collectionIcon.setImageResource(R.drawable.icon_web_view_detail_select);
                    isConn = 1;
                } else {
                    collectionIcon.setImageResource(R.drawable.icon_web_view_detail_nomail);
                    isConn = 0;
                }
            default:
                break;
        }
    }

    /**
     * 拼参数
     *
     * @param webUrl
     * @return
     */
    private String appendUserParams(String webUrl) {
        // Returns an empty string for an empty input. Otherwise it appends token, os, a random r,
        // onvoice and fixed version parameters, joined with & when the URL already has a ? and
        // with ? otherwise. isVoice is 0 when the stored JINBI_VOICE setting is missing (0) or
        // equals the off value, and 1 for anything else.
        int isVoice = 0;
        String url = "";
        if (!TextUtils.isEmpty(webUrl)) {
            if (SpUtils.getInt(Constant.JINBI_VOICE, 0) == 0 || SpUtils.getInt(Constant.JINBI_VOICE, 0) == Constant.JINBI_VOICE_OFF_VAULE) {
                isVoice = 0;
            } else {
                isVoice = 1;
            }
            // The token comes from UserManager, falling back to UserStore when it is empty. The
            // four branches differ only in that source and in the joining character.
            String token = UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                if (webUrl.contains("?")) {
                    String temp = webUrl + "&token=" + token + "&os=1&r=" + Math.random() + "&onvoice=" + isVoice + "&versionCode=44&versionName=2.2.6";
                    // For hash-routed pages, every #/ is replaced by ?r=<random>#/. Example:
                    // index.html#/detail first becomes index.html#/detail?token=t&os=1&r=..., then
                    // index.html?r=0.5#/detail?token=t&.... The appended parameters stay inside
                    // the route, and a fresh r sits before the hash.
                    if (temp.contains("index.html#/")) {
                        temp = temp.replaceAll("#/", "?r=" + Math.random() + "#/");
                    }
                    url = temp;
                } else {
                    String temp = webUrl + "?token=" + token + "&os=1&r=" + Math.random() + "&onvoice=" + isVoice + "&versionCode=44&versionName=2.2.6";
                    if (temp.contains("index.html#/")) {
                        temp = temp.replaceAll("#/", "?r=" + Math.random() + "#/");
                    }
                    url = temp;
                }
            } else {
                if (webUrl.contains("?")) {
                    String temp = webUrl + "&token=" + UserStore.get().getUserToken() + "&os=1&r=" + Math.random() + "&onvoice=" + isVoice + "&versionCode=44&versionName=2.2.6";
                    if (temp.contains("index.html#/")) {
                        temp = temp.replaceAll("#/", "?r=" + Math.random() + "#/");
                    }
                    url = temp;
                } else {
                    String temp = webUrl + "?token=" + UserStore.get().getUserToken() + "&os=1&r=" + Math.random() + "&onvoice=" + isVoice + "&versionCode=44&versionName=2.2.6";
                    if (temp.contains("index.html#/")) {
                        temp = temp.replaceAll("#/", "?r=" + Math.random() + "#/");
                    }
                    url = temp;
                }
            }
        }
        return url;
    }

    /**
     * 与评论、收藏、转发有关的请求
     */
    public void loadInteractionState(int taskId) {
        // Nothing is requested for task id 0, the default when the intent carries none.
        if (taskId == 0) {
            return;
        }
        NewsApiClient.getInstance().getArticleStatus(taskId, new ApiSubscriber<IsConnBean>() {
            @Override
            public void onNext(IsConnBean baseEntity) {
                super.onNext(baseEntity);
                if (baseEntity.isOKResult()) {
                    // A non-zero comment count is shown on the badge, and zero hides it.
                    if (baseEntity.getData().getComments() != 0) {
                        commentNumText.setVisibility(View.VISIBLE);
                        commentNumText.setText(baseEntity.getData().getComments() + "");
                    } else {
                        commentNumText.setVisibility(View.INVISIBLE);
                    }
                    // isConn and the collection icon are set together from the server value, so
                    // later collect or cancel clicks start from the server state.
                    if (baseEntity.getData().getIsConn() == 1) {
                        isConn = 1;
                        collectionIcon.setImageResource(R.drawable.icon_web_view_detail_select);
                    } else {
                        isConn = 0;
                        collectionIcon.setImageResource(R.drawable.icon_web_view_detail_nomail);
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request hides the comment badge rather than leaving an old count.
                commentNumText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK save its state alongside the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Checks on every fragment resume whether the first-share guide window should be built.
        showShareGuide();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only when JZVideoPlayer.b() returns false.
        if (!JZVideoPlayer.b()) {
            super.onBackPressed();
        }
    }

    /**
     * 分享引导
     */
    private int shareGuideStep;

    private void showShareGuide() {
        // The guide window is created at most once per activity, and only when the guide step is
        // 1, the share icon exists and the USER_SHARE_FIRST flag has not been set. Tapping share
        // sets that flag and dismisses the window.
        if (shareGuideStep == 1 && shareIcon != null && shareWindow == null) {
            boolean flag = SpUtils.getBoolean("USER_SHARE_FIRST", false);
            if (!flag) {
                shareWindow = new CustomPopWindow.Builder(this)
                        .setView(R.layout.view_webview_custom_share_window)
                        .size(800, 200)
                        .setFocusable(false)
                        .setOutsideTouchable(false)
                        .create();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }

        }

    }

    /**
     * 刷新评论数量并收起软键盘
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent event) {
        // Comment events of type 1 and 4 both refresh the counts and close the keyboard; any other
        // type is ignored.
        switch (event.type) {
            case 1:
                loadInteractionState(taskId);
                toggleKeyboard(this, commentInput, false);
                break;
            case 4:
                loadInteractionState(taskId);
                toggleKeyboard(this, commentInput, false);
                break;
        }
    }

    /**
     * Attaches a throttled click handler to each bar control. Each handler accepts the first click
     * and drops repeats within one second.
     */
    public void bindClickListeners() {
        //新闻详情
        RxView.clicks(newsDetailLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //跳转到评论列表页面
                startActivity(new Intent(WebViewVideoActivity.this, CommontActivity.class).
                        putExtra("taskId", taskId).
                        putExtra("isconn", isConn).
                        putExtra("articleType", articleType));
            }
        });
        //评论
        RxView.clicks(commentLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A user who is not logged in gets the login guide instead of the comment dialog.
                if (!UserManager.getInstance().isLogin()) {
                    LoginGuide.startLogin(WebViewVideoActivity.this);
                    return;
                }
                new KeyMapDialog(4, taskId, null).show(getSupportFragmentManager(), "webviewdialog");
            }
        });
        //收藏
        RxView.clicks(collectionLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // isConn decides the direction: anything but 1 adds the collection, and 1 cancels
                // it. On success both the icon and isConn flip, and a not-logged-in result opens
                // the login guide.
                if (isConn != 1) {
                    NewsApiClient.getInstance().addCollection(taskId, 2, new ApiSubscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            super.onNext(baseEntity);
                            if (baseEntity.isOKResult()) {
                                ToastUtils.show(baseEntity.mes);
                                shareFlag = true;
                                collectionIcon.setImageResource(R.drawable.icon_web_view_detail_select);
                                isConn = 1;
                            } else if (baseEntity.isNotResult()) {
                                LoginGuide.startLogin(WebViewVideoActivity.this);
                            }
                        }
                    });
                } else {
                    NewsApiClient.getInstance().cancelCollection(taskId, new ApiSubscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            super.onNext(baseEntity);
                            if (baseEntity.isOKResult()) {
                                ToastUtils.show(baseEntity.mes);
                                collectionIcon.setImageResource(R.drawable.icon_web_view_detail_nomail);
                                shareFlag = false;
                                isConn = 0;
                            } else if (baseEntity.isNotResult()) {
                                LoginGuide.startLogin(WebViewVideoActivity.this);
                            }
                        }
                    });
                }
            }
        });
        //发送
        RxView.clicks(sendButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (UserManager.getInstance().isLogin()) {
                    // Empty input is ignored. The send row is hidden before the request; on
                    // success the field is cleared, the counts are reloaded and the keyboard is
                    // closed.
                    if (!StringUtils.isEmpty(commentInput.getText().toString())) {
                        sendLayout.setVisibility(View.GONE);
                        NewsApiClient.getInstance().addComment(taskId, commentInput.getText().toString(), SpUtils.getString("address", ""), new ApiSubscriber<BaseEntity>() {
                            @Override
                            public void onNext(BaseEntity baseEntity) {
                                super.onNext(baseEntity);
                                if (baseEntity.isOKResult()) {
                                    ToastUtils.show(baseEntity.mes);
                                    commentInput.setText("");
                                    loadInteractionState(taskId);
                                    toggleKeyboard(WebViewVideoActivity.this, commentInput, false);
                                } else if (baseEntity.isNotResult()) {
                                    LoginGuide.startLogin(WebViewVideoActivity.this);
                                }
                            }
                        });
                    }
                } else {
                    LoginGuide.startLogin(WebViewVideoActivity.this);
                    return;
                }

            }
        });
        //分享
        RxView.clicks(shareIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Dismissing the guide and setting USER_SHARE_FIRST stop showShareGuide from
                // building the guide again.
                if (shareWindow != null) {
                    shareWindow.dismiss();
                }
                SpUtils.putBoolean("USER_SHARE_FIRST", true);
                // The share popup is shown only after the server returns a title, description,
                // image and URL; otherwise the server message is toasted.
                NewsApiClient.getInstance().getShareInfo(taskId, new ApiSubscriber<TaskShareBean>() {
                    @Override
                    public void onNext(TaskShareBean baseEntity) {
                        super.onNext(baseEntity);
                        if (baseEntity.isOKResult()) {
                            new SharePopupWindow(WebViewVideoActivity.this, baseEntity.getData().getShareTitle(), baseEntity.getData().getShareDesc(), baseEntity.getData().getShareImg(), baseEntity.getData().getShareUrl()).show(shareIcon);
                        } else {
                            ToastUtils.show(baseEntity.mes);
                        }
                    }
                });
            }
        });
        //更多
        RxView.clicks(moreLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The more menu receives the WebView and the article type.
                new MorePopupWindow(WebViewVideoActivity.this, webView, articleType).show(moreLayout);
            }
        });
        //返回
        RxView.clicks(backIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        //关闭所有页面
        RxView.clicks(closeAllView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Closes every activity the application tracks, not just this one.
                MyApplication.exitAllActivities();
            }
        });
    }

    @Override
    public void showLoadingView() {
        // Swaps the error view for the loading view. An attached error view is removed, and the
        // loading view is appended to contentLayout unless one with the loading id is already
        // there, so repeated calls add it only once.
        if (contentLayout.findViewById(R.id.error_view) != null) {
            contentLayout.removeView(contentLayout.findViewById(R.id.error_view));
        }
        if (contentLayout.findViewById(R.id.loading_view) == null) {
            contentLayout.addView(getLoadingView(), contentLayout.getChildCount());
        }
        if (lottieRef != null && lottieRef.get() != null) lottieRef.get().g();
    }

    /**
     * 隐藏 Loading 视图
     */
    @Override
    public void hideLoadingView() {
        // Removal is delayed 200 ms and looks the view up again when it runs. A null contentLayout
        // or a missing loading view skips the removal.
        if (contentLayout != null && contentLayout.findViewById(R.id.loading_view) != null) {
            contentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentLayout.removeView(contentLayout.findViewById(R.id.loading_view));
                }
            }, 200);
        }
        if (lottieRef != null && lottieRef.get() != null)
            lottieRef.get().n();
    }

    public View getLoadingView() {
        // The view is built and configured once, and later calls return the same instance; as a
        // single View, it can be attached in only one place at a time.
        if (loadingView == null) {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(layoutParams);
            loadingView.setId(R.id.loading_view);
            // Clickable, so taps on the loading area are consumed by it.
            loadingView.setClickable(true);
        }
        return loadingView;
    }

    public View getErrorView() {
        if (errorView == null) {
            errorView = createErrorView();
        }
        // Layout params, id and click listener are reapplied on every call. Tapping anywhere on
        // the error view shows the loading view and reloads failedUrl, or the current URL when
        // none was recorded.
        errorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        errorView.setId(R.id.error_view);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    showLoadingView();
                    webView.loadUrl(TextUtils.isEmpty(failedUrl) ? webView.getUrl() : failedUrl);
                }
            }
        });
        return errorView;
    }

    private ViewGroup createErrorView() {
        ViewGroup viewGroup = (ViewGroup) this.getLayoutInflater().inflate(R.layout.webview_default_error, null);
        // The retry button reloads the same URL but, unlike a tap on the view itself, does not
        // bring up the loading view. Its clicks are throttled to one per 200 ms.
        RxView.clicks(viewGroup.findViewById(R.id.retry)).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (webView != null) {
                    webView.loadUrl(TextUtils.isEmpty(failedUrl) ? webView.getUrl() : failedUrl);
                }
            }
        });
        return viewGroup;
    }

    private View createLoadingView() {
        // Inflated without a parent; getLoadingView sets its layout params afterwards.
        View view = this.getLayoutInflater().inflate(R.layout.webview_default_loading_view, null);
        view.setClickable(true);
        return view;
    }


    /**
     * 加载出错时移除 LoadingView 并显示 ErrorView
     *
     * @param errorCode errorCode
     */
    private void showErrorState(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        // Keeps the failing URL for retry, replaces the broken page with about:blank, and swaps
        // the loading view for the error view at the end of contentLayout. The error view is added
        // only if it is not already attached.
        failedUrl = failingUrl;
        if (webView != null) {
            // Once the WebView shows about:blank, getUrl no longer names the failed page, which is
            // why failedUrl is recorded first.
            webView.loadUrl("about:blank");
        }
        if (contentLayout.findViewById(R.id.loading_view) != null) {
            contentLayout.removeView(contentLayout.findViewById(R.id.loading_view));
        }
        if (contentLayout != null && contentLayout.findViewById(R.id.error_view) == null) {
            contentLayout.addView(getErrorView(), contentLayout.getChildCount());
        }
    }

}
