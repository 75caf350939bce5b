/*
 * An activity that shows a web page in a WebView, optionally served through a Sonic session, and
 * times how long the user reads pages whose URL matches neither of two server-supplied domain
 * lists. On create it asks the server for the task settings (tip text, the two domain lists and
 * the required read seconds), builds the WebView and loads the intent's "mUrl". Each progress
 * change reclassifies the current URL through setBottomText. On a detail page, scrolling starts a
 * one-second tick that feeds a Handler, which moves the progress bar and requests the coin reward
 * once the count equals the required seconds. Navigation, back presses and destruction reset the
 * timer state through setGoBack.
 */
package com.ixnolia.qktx.processweb;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.models.AdStoryBean;
import com.ixnolia.qktx.models.AddStorySeachCoinBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.sonic.SonicRuntimeImpl;
import com.ixnolia.qktx.processweb.sonic.SonicSessionClientImpl;
import com.ixnolia.qktx.sound.SoundManager;
import com.ixnolia.qktx.utils.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 福利任务 （小说进去后跳出任务）广告小说阅读
 */

public class ADNewStoryWebviewActivity extends AppCompatActivity {
    private AdStoryWebView webView;
    /**
     * Stays null below KitKat or when the engine returns no session; the page is then loaded with
     * loadUrl, and request interception returns null.
     */
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient = null;
    private TextView tv_story_ad_numel, tv_story_ad_jump;
    private ProgressBar progressBar;
    private LinearLayout liner_ad_story_progress;
    /**
     * Guards starTimer so only one addCoinrunnable chain is posted at a time; scrollrunnable and
     * setGoBack clear it.
     */
    private boolean is_star_addcoin = false;//是否开启定时任务 每次阅读页面只有一次
    /**
     * Set when the count reaches readTimeCount; until setGoBack clears it, scrolling cannot
     * restart the timer on the same page.
     */
    private boolean is_add_pager = false;//是否添加了金币 每次阅读页面只有一次


    /**
     * Seconds counted on the current detail page; addCoinrunnable increments it, and setBottomText
     * and setGoBack reset it to 0.
     */
    private int addCoinMills = 0;//阅读了多少时间
    /**
     * Stays 0 until the server answers; the counter starts at 1 and is compared by equality, so
     * with 0 the reward is never requested.
     */
    private int readTimeCount = 0;//需要阅读的时间 服务器返回
    private Handler mHandler;
    /**
     * Set only when the reward response reports a nonzero taskFinished; after that, scrolling no
     * longer starts the timer and every page shows the completion text.
     */
    private boolean isTaskFinsh = false;
    /**
     * True only when setBottomText has both lists and the URL contains no entry of either.
     */
    private boolean is_ad_info_pager = false;//默认不是详情页


    /**
     * 服务器动态返回 节目跳转的url domain
     */
    private List<String> novelPageDomains;
    /**
     * Entries are matched as substrings of the full URL, not as exact hosts.
     */
    private List<String> adsListPageDomains;


    /**
     * Uses an implicit intent by action string, so a manifest filter must declare that action;
     * NEW_TASK lets callers without an Activity context start it.
     */
    public static void startActivity(Context context, String url) {
        context.startActivity(new Intent("com.ixnolia.qktx.adnewStoryWebView")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("mUrl", url));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before the views exist; its callback writes into views that are only
        // looked up later, in initView.
        getNovelAdsReadTask();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_ad_new_story_webview);
        //SonicSDK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Sonic engine is created once per process, and later instances of this activity
            // reuse it.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
            }
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);

            // if it's sonic mode , startup sonic session at first time
            sonicSession = SonicEngine.getInstance().createSession(getIntent().getStringExtra("mUrl"), sessionConfigBuilder.build());
            if (null != sonicSession) {
                sonicSessionClient = new SonicSessionClientImpl();
                sonicSession.bindClient(sonicSessionClient);
            }

            // throttleFirst drops repeated taps that fall within one second of the first. These
            // buttons are wired only on KitKat and above.
            RxView.clicks(findViewById(R.id.img_close)).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> ADNewStoryWebviewActivity.this.finish(), Throwable::printStackTrace);
            RxView.clicks(findViewById(R.id.img_back)).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        if (webView != null && webView.canGoBack()) {
                            findViewById(R.id.img_close).setVisibility(View.VISIBLE);
                            // Resetting before goBack keeps time counted on the current page from
                            // carrying over to the previous one.
                            setGoBack();
                            webView.goBack();
                        } else {
                            ADNewStoryWebviewActivity.this.finish();
                        }

                    });
        }


        // The cast holds because createWebView always builds an AdStoryWebView.
        webView = (AdStoryWebView) createWebView();
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout) findViewById(R.id.web_view_root)).addView(webView);
        // With a Sonic client, binding it and calling clientReady hands the initial load to Sonic;
        // otherwise the URL is loaded directly.
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(getIntent().getStringExtra("mUrl"));
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The views must be looked up before inEvent and initHandle, whose callbacks write into
        // them.
        initView();
        inEvent();
        initHandle();

    }

    private WebView createWebView() {
        // Built on the application context rather than the activity.
        WebView webView = new AdStoryWebView(getApplicationContext());
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);

        // A fixed 100 percent text zoom keeps page text from scaling with the system font size.
        webSettings.setTextZoom(100);


        // 禁用文件访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);//是否可访问 Uri.fromFile 产生的网络图片
            webSettings.setAllowUniversalAccessFromFileURLs(false);//是否可执行此 Uri.fromFile加载的网络图片相关的脚本
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The Lollipop overload delegates to the string overload, so both API levels share
                // one interception path.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null) {
                    // Lets the Sonic client answer from its own cache or local server; a null
                    // response makes the WebView fetch the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("story_activity_UrlLoading", "" + url);
                // Every in-page navigation stops the timers and clears the counter; returning
                // false lets the WebView load the URL itself.
                setGoBack();
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling stops the load of any page with a certificate error.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);



            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.e("story_activity_onPageFinished", "" + url);
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    // Tells the Sonic client the page has finished, so it can complete its session
                    // work.
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                //do nothing to cancel the request
                request.cancel();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress fires many times per load, and each call reclassifies the URL and
                // resets the counter, so a detail page restarts at 0 until loading settles.
                setBottomText();

            }
        });
        return webView;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
            // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {

        // The Sonic session is destroyed before the WebView it serves.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // Removes pending tick and scroll runnables so they cannot fire against destroyed views.
        setGoBack();
        if (webView != null) {
            // The view is detached from its parent before destroy so the layout no longer holds
            // it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and resets the timer; it finishes the activity
        // only when there is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (null != webView) {
                setGoBack();
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        tv_story_ad_numel = (TextView) findViewById(R.id.tv_story_ad_numel);
        tv_story_ad_jump = (TextView) findViewById(R.id.tv_story_ad_jump);
        progressBar = (ProgressBar) findViewById(R.id.ad_story_progress);
        liner_ad_story_progress = (LinearLayout) findViewById(R.id.liner_ad_story_progress);


    }

    /**
     * Sets the bottom text and timer mode from the current URL: an ads-list match, then a novel
     * match, otherwise the detail page. Example: with both lists loaded, a URL containing no entry
     * enables the timer with progress 0. If either list is still null, an unmatched URL changes
     * nothing.
     */
    public void setBottomText() {
        if (adsListPageDomains != null) {
            for (int i = 0; i < adsListPageDomains.size(); i++) {
                // The first matching domain wins, and the method returns without checking the
                // novel list.
                if (webView.getUrl().contains(adsListPageDomains.get(i))) {
                    is_ad_info_pager = false;
                    progressBar.setProgress(0);
                    addCoinMills = 0;
                    liner_ad_story_progress.setVisibility(View.GONE);
                    if (isTaskFinsh) {
                        tv_story_ad_jump.setText("恭喜您任务完成,奖励已发放至您的账户,注意查收");
                    } else {
                        tv_story_ad_jump.setText("请点击进入详情页");
                    }
                    return;

                }
            }
        }
        if (novelPageDomains != null) {
            for (int i = 0; i < novelPageDomains.size(); i++) {
                if (webView.getUrl().contains(novelPageDomains.get(i))) {
                    is_ad_info_pager = false;
                    progressBar.setProgress(0);
                    addCoinMills = 0;
                    liner_ad_story_progress.setVisibility(View.GONE);
                    if (isTaskFinsh) {
                        tv_story_ad_jump.setText("恭喜您任务完成,奖励已发放至您的账户,注意查收");
                    } else {
                        tv_story_ad_jump.setText("请您滑动页面，点击页面中的广告");
                    }
                    return;

                }
            }
        }
        // Both lists must have arrived before an unmatched URL counts as a detail page.
        if (adsListPageDomains != null && novelPageDomains != null) {
            if (isTaskFinsh) {
                liner_ad_story_progress.setVisibility(View.GONE);
                tv_story_ad_jump.setText("恭喜您任务完成,奖励已发放至您的账户,注意查收");
            } else {
                // Entering the detail page resets the progress and counter on every call,
                // including repeated progress callbacks for the same URL.
                is_ad_info_pager = true;
                progressBar.setProgress(0);
                addCoinMills = 0;
                liner_ad_story_progress.setVisibility(View.VISIBLE);
                tv_story_ad_jump.setText("您已进入详情页，请在当前页面慢慢滑动认真阅读"+readTimeCount+"秒哦");
            }


        }


    }


    public void inEvent() {
        webView.setOnScrollChangeListener(new AdStoryWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The timer is started only on a detail page that has not yet been rewarded, and
                // only while the task is unfinished.
                if (!is_add_pager && !isTaskFinsh) {
                    if (is_ad_info_pager) {
                        starTimer();
                        if (mHandler != null) {
                            mHandler.removeCallbacks(scrollrunnable);
                            // Each scroll pushes the stop deadline back, so the counting halts
                            // after 7 seconds with no scrolling.
                            mHandler.postDelayed(scrollrunnable, 7000);

                        }
                    }
                }


            }
        });

    }

    //防止滑动过快  7s不滚动清除定时器
    private Runnable scrollrunnable = new Runnable() {

        @Override
        public void run() {
            if (mHandler != null) {
                // Removing the tick runnable pauses the count without resetting addCoinMills;
                // clearing the flag lets the next scroll resume from the same value.
                mHandler.removeCallbacks(addCoinrunnable);
                is_star_addcoin = false;

            }

        }
    };

    /**
     * Posts the first tick immediately, but only when no tick chain is already running.
     */
    public void starTimer() {
        Log.e("startime", "" + is_star_addcoin);
        if (!is_star_addcoin) {
            mHandler.post(addCoinrunnable);
            is_star_addcoin = true;
        }

    }

    private Runnable addCoinrunnable = new Runnable() {

        @Override
        public void run() {
            // Each run adds one second and reposts itself 1000 ms later. With readTimeCount 15,
            // the first message carries 1 and the fifteenth arrives about 14 seconds after the
            // start.
            addCoinMills = addCoinMills + 1;
            // The handler reads only arg1, so a plain Message with no what value is enough.
            Message message = new Message();
            message.arg1 = addCoinMills;
            mHandler.sendMessage(message);
            Log.e("timer", "" + addCoinMills);
            mHandler.postDelayed(this, 1000);


        }
    };

    private void initHandle() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Animated progress is available only from Android N; older versions jump straight
                // to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(msg.arg1, true);
                } else {
                    progressBar.setProgress(msg.arg1);
                }
                // Equality check: the count rises by one per tick, so it matches exactly once for
                // any readTimeCount of 1 or more.
                if (msg.arg1 == readTimeCount) { //服务器 规定了时间
                    mHandler.removeCallbacks(scrollrunnable);
                    mHandler.removeCallbacks(addCoinrunnable);
                    // Stops scroll events from restarting the timer until setGoBack runs on the
                    // next navigation.
                    is_add_pager = true;

                    tv_story_ad_jump.setText("该页面已体验成功,请继续浏览其他页面吧");
                    if (!isTaskFinsh) {
                        // The reward is requested once per page, and only while the task is
                        // unfinished.
                        getAddStorySearchCoin();
                    }

                }
                return false;
            }
        });

    }

    /**
     * 获取阅读小说广告获取金币链接
     */
    public void getNovelAdsReadTask() {
        HttpClient.getInstance().getNovelAdsReadTask(new NetworkSubscriber<AdStoryBean>() {
            @Override
            public void onNext(AdStoryBean adStoryBean) {
                super.onNext(adStoryBean);
                // Settings apply only from an OK result that carries data; otherwise the fields
                // keep their defaults.
                if (adStoryBean != null && adStoryBean.isOKResult() && adStoryBean.getData() != null) {
                    if (!TextUtils.isEmpty(adStoryBean.getData().getTip())) {
                        tv_story_ad_numel.setText(adStoryBean.getData().getTip());
                    }

                    if (adStoryBean.getData().getNovelPageDomains() != null) {
                        // A missing list leaves the field null, which keeps setBottomText from
                        // entering detail mode.
                        novelPageDomains = adStoryBean.getData().getNovelPageDomains();
                    }
                    if (adStoryBean.getData().getAdsListPageDomains() != null) {
                        adsListPageDomains = adStoryBean.getData().getAdsListPageDomains();
                    }
                    // A zero value leaves the previous time and progress maximum unchanged.
                    if (adStoryBean.getData().getReadTimeCount() != 0) {
                        readTimeCount = (int) adStoryBean.getData().getReadTimeCount();
                        progressBar.setMax(readTimeCount);
                    }
                }

            }
        });
    }

    /**
     * 领取阅读金币
     */
    public void getAddStorySearchCoin() {
        HttpClient.getInstance().getAddStorySearchCoin(new NetworkSubscriber<AddStorySeachCoinBean>() {
            @Override
            public void onNext(AddStorySeachCoinBean addStorySeachCoinBean) {
                super.onNext(addStorySeachCoinBean);
                Logger.e("adcoin", "" + (addStorySeachCoinBean.getData() != null ? addStorySeachCoinBean.getData().getCoinCount() : null));
                // Only result 1 updates the texts; the completion state and dialog follow only
                // when taskFinished is nonzero.
                if (addStorySeachCoinBean.getResult() == 1) {
                    tv_story_ad_numel.setText(addStorySeachCoinBean.getData().getTip());
                    if (addStorySeachCoinBean.getData().getTaskFinished() != 0) {
                        tv_story_ad_jump.setText("恭喜您任务完成,奖励已发放至您的账户,注意查收");
                        isTaskFinsh = true;
                        showAddCoinDialog("" + addStorySeachCoinBean.getData().getCoinCount(), addStorySeachCoinBean.getData().getTitle());
                    }
                }

            }
        });
    }

    private void showAddCoinDialog(String coinCount, String bottomText) {
        // Skips the dialog for an empty count or a digits-only count of 0 or less. For example,
        // "0" is skipped and "50" is shown.
        if (TextUtils.isEmpty(coinCount)||(TextUtils.isDigitsOnly(coinCount)&&Integer.valueOf(coinCount)<=0)) {
            return;
        }
        SoundManager.playAddCoin();
        // The dialog is anchored to the WebView's container and shown for 1000 ms.
        AddCoinDialog.make(findViewById(R.id.web_view_root))
                .setDuration(1000)
                .setText(coinCount)
                .setTitleText(bottomText)
                .show();
    }

    /**
     * Stops both runnables, zeroes the counter and clears both per-page flags; it leaves the
     * progress bar and is_ad_info_pager as they are.
     */
    public void setGoBack() {
        if (mHandler != null) {
            mHandler.removeCallbacks(scrollrunnable);
            mHandler.removeCallbacks(addCoinrunnable);
        }
        addCoinMills = 0;
        is_star_addcoin = false;//是否开启定时任务 每次阅读页面只有一次
        is_add_pager = false;//是否添加了金币 每次阅读页面只有一次

    }
}
