/*
 * Base web screen for news and video detail pages. It sends WebView page events to a hybrid ad
 * manager and an OverrideUrlLoadingClient, and it talks to page scripts over the JsBridge.
 * Subclasses call addWebViewClient, addWebChromeClient and initErrorAndLoading while they set up
 * mIWebView. The first time a page reaches 100% progress, readCount asks the page for its read
 * count and passes it to the shared timerContrl. Network bus events rewrite the NetType tag in the
 * User-Agent, coin results go to showAddCoinDialog and popupVerify, and the static startActivity
 * picks the article or video screen from the news type.
 */
package com.ixnolia.qktx.refactor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobads.BaiduHybridAdManager;
import com.baidu.mobads.BaiduHybridAdViewListener;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.refactor.viewcontroller.NewsTimerViewController;
import com.ixnolia.qktx.sound.SoundManager;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.web.client.OverrideUrlLoadingClient;
import com.ixnolia.qktx.web.container.WebActivity;
import com.ixnolia.qktx.web.jsbridge.function.RequestAddCoin;
import com.ixnolia.qktx.web.loading.AutoLoadingErrorActivity;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.jsbridge.ResponseCallBack;
import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.Options;
import net.zalvimex.component.webview.android.AndroidClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 *  base class for supporting video and news
 */
public abstract class NewsBaseActivity extends WebActivity {
    /**
     * Set by subclasses such as NewsVideoActivity; readCount skips its update while this is still
     * null.
     */
    protected NewsTimerViewController timerContrl;
    /**
     * Becomes true the first time page progress reaches 100, so readCount runs once; nothing here
     * sets it back to false.
     */
    protected boolean loaded;
    private BaiduHybridAdManager hybridAdManager;
    private OverrideUrlLoadingClient overrideUrlLoadingClient;

    /**
     * Passes page events on to hybridAdManager, which is read only when a callback fires, so it
     * must be set in onCreate before any page loads. The URL override decision is left entirely to
     * the ad manager, and the ad bridge is injected after the default finish handling.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return hybridAdManager.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            hybridAdManager.onPageStarted(view, url, favicon);
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hybridAdManager.injectJavaScriptBridge(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hybridAdManager.onReceivedError(view, errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * 监听网络改变事件,动态更新User-Agent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(BusEvent busEvent) {
        // Bus code 10001 sets the tag to WIFI, 10002 sets it to 4G, 10003 only shows a no-network
        // toast, and any other code is ignored.
        switch (busEvent.what) {
            case 10001:
                setWebViewUserAgent("WIFI");
                break;
            case 10002:
                setWebViewUserAgent("4G");
                break;
            case 10003:
                ToastUtils.showToast("网络不可用请检测网络");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad manager is created before subclasses add webViewClient and load pages that call
        // into it.
        initSkyHybridAd();
        overrideUrlLoadingClient = new OverrideUrlLoadingClient(this);
    }


    @Override
    protected void initWebView(ViewGroup container) {
        super.initWebView(container);
        // Adds the RequestAddCoin function to the bridge after the base setup has built the
        // WebView.
        getJsBridge().addFunction(new RequestAddCoin(this));
    }

    private void initSkyHybridAd() {
        hybridAdManager = new BaiduHybridAdManager();
        // All three ad callbacks are empty, so ad clicks, shows and failures have no effect on
        // this screen.
        hybridAdManager.setBaiduHybridAdViewListener(new BaiduHybridAdViewListener() {
            @Override
            public void onAdClick(int errorCode, String msg) {

            }

            @Override
            public void onAdShow(int errorCode, String msg) {

            }

            @Override
            public void onAdFailed(int errorCode, String msg, String info) {

            }
        });
    }

    /**
     * 动态更新User-Agent
     */
    public void setWebViewUserAgent(String netType) {
        // Does nothing while there is no WebView or no options. An existing tag is cut off from "
        // NetType" onward before the new one is added, so tags don't stack: "Mozilla/5.0 X
        // NetType/WIFI Qktx" with 4G becomes "Mozilla/5.0 X NetType/4G Qktx".
        if (mIWebView != null) {
            Options options = mIWebView.getOptions();
            if (options == null)
                return;
            String userAgent;
            if (options.userAgentString.contains("NetType")) {
                int index = options.userAgentString.indexOf(" NetType");
                userAgent = options.userAgentString.substring(0, index);
            } else {
                userAgent = options.userAgentString;
            }
            options.userAgentString = userAgent + " NetType/" + netType + " Qktx";
            mIWebView.setOption(options);
        }
    }

    protected void addWebViewClient() {
        // The ad-forwarding client is added before overrideUrlLoadingClient, and the error view
        // hook is installed in the same step.
        mIWebView.addWebViewClient(new AndroidClient(webViewClient));
        mIWebView.addWebViewClient(overrideUrlLoadingClient);
        initErrorAndLoading();
    }

    private void readCount() {
        // Calls the page's registerEvent first, then asks for the count through the
        // qk_getReadCount handler; the data field is the string "{}", not a JSON object.
        mIWebView.loadUrl("javascript:registerEvent()");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("handlerName", "qk_getReadCount");
            jsonObject.put("data", "{}");
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
        getJsBridge().callJs(jsonObject, new ResponseCallBack() {
            @Override
            public void onResult(@Nullable JsBridge bridge, JSONObject jsonObject) {
                if (timerContrl != null) {
                    String number = jsonObject.optString("number");
                    if (TextUtils.isEmpty(number)) {
                        return;
                    }
                    // 阅读人数可能不是纯数字(如"3万"),只解析纯数字以免抛出NumberFormatException
                    if (TextUtils.isDigitsOnly(number)) {
                        timerContrl.setReadCount(Integer.valueOf(number));
                    }
                }
            }
        });
    }

    protected void addWebChromeClient() {
        mIWebView.addWebChromeClient(new IWebChromeClient() {
            @Override
            public void onReceivedTitle(IWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(IWebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Partial progress returns early, and so does every full-progress report after the
                // first.
                if (newProgress < 100) {
                    return;
                }
                if (loaded) {
                    return;
                }
                loaded = true;
                readCount();
            }
        });
    }

    protected void initErrorAndLoading() {
        setOnErrorShowListener(new AutoLoadingErrorActivity.OnErrorShowListener() {
            @Override
            public void onErrorShow(View root, String hint) {
                // throttleFirst lets one retry through per 200 ms, so a burst of taps reloads only
                // once. The reload uses the intent's "mUrl" extra with the token appended, not the
                // current page URL.
                RxView.clicks(root.findViewById(R.id.retry)).throttleFirst(200, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> {
                            if (mIWebView != null) {
                                mIWebView.loadUrl(appendToken(getIntent().getStringExtra("mUrl")));
                            }
                        });
                ((TextView) root.findViewById(R.id.retry)).setText(hint);
            }
        });
    }

    /**
     * 显示增加金币Dialog
     */
    protected void showAddCoinDialog(String coinCount, String coinMessage) {
        // An empty count shows nothing, and neither does a digits-only count of 0 or less. For
        // example, "0" returns, while "25" plays the coin sound and shows the dialog with text 25
        // for duration 1000. A count that is not purely digits skips the zero check and is shown.
        if (TextUtils.isEmpty(coinCount))
            return;
        if (TextUtils.isDigitsOnly(coinCount) && Integer.valueOf(coinCount) <= 0) {
            return;
        }
        SoundManager.playAddCoin();
        AddCoinDialog.make(getWindow().getDecorView())
                .setDuration(1000)
                .setText(coinCount)
                .setTitleText(coinMessage)
                .show();
    }

    protected void openWebView(String url) {
        // The coin-sound setting is 0 when it was never stored; it is passed to the web activity
        // along with the user token.
        int voice = SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0);
        PersonProcessWebViewActivity.startActivity(this, url, UserStore.get().getUserToken(), voice);
    }

    /**
     * 判断进入 NewsArticleActivity 还是  NewsVideActivity;
     */
    public static void startActivity(Context context, NewsConfigModel configModel) {
        // News type 1 opens the article screen; every other value opens the video screen.
        if (configModel.getNewsType() == 1) {
            NewsArticleActivity.startActivity(context, configModel);
        } else {
            NewsVideoActivity.startActivity(context, configModel);
        }
    }
    
    protected void popupVerify(AddCoinBean.DataBean dataBean) {
        // A popupVerifyCode of 0 means no popup. Any other value asks the page to show the verify
        // code with the bean's verifyCodeParams, and no reply is awaited.
        if (dataBean.popupVerifyCode == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("handlerName", "qk_show_verifyCode");
            JSONObject jsonObject1 = new JSONObject().put("verifyCodeParams", dataBean.verifyCodeParams);
            jsonObject.put("data", jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getJsBridge().callJs(jsonObject, null);
    }
}
