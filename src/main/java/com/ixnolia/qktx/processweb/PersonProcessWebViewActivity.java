/*
 * Shows a web page in this app's web-view screen. It either hands the URL to CustomeWebActivity
 * when the bridge config flag is set, or launches this screen through an implicit intent action.
 * bindData registers three JS bridge handlers: login, a "clean" toolbar button, and a text-size
 * panel. Each text-size choice both calls the page's changeSize(n) and sends a point size over
 * AIDL through RemoteWebBinderPool. A login request parks its callback, and onResume answers it
 * with the login state, or asks the page to refresh when nothing is pending. WeChat auth results
 * arrive as an EventBus event between bindData's register and onDestroy's unregister, and are
 * pushed into the page.
 */
package com.ixnolia.qktx.processweb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.ixnolia.qktx.IWebAidlInterface;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.WxLoginBean;
import com.ixnolia.qktx.processweb.eventbus.WxAuthEvent;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.web.CustomeWebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

/**
 * 我的模块
 *
 */

public class PersonProcessWebViewActivity extends BaseProcessWebViewActivity {
    /**
     * Reused payload for the text-size request; it is cleared on every changeTextSizeStore call so
     * only the size key is sent, and it is created in bindData, so that method must run first.
     */
    private Map<String, Object> param;
    //大字体,小字体,中字体
    TextView tv_size_xiao, tv_size_zhong, tv_size_da, textSizeFinish;
    TextView tvRight;
    private TextView tvTitle;

    /**
     * @param context
     * @param url  跳转打开的地址
     * @param title  webview打开的标题
     * @param isShowShare  是否打开分享
     */
    public static void startActivity(Context context, String url, String title, int isShowShare) {
        // Falls back to the stored text-size preference, or 20 when none was saved.
        startActivity(context,url,title,isShowShare, SharedPreferencesMgr.getInt(Constant.CHANEGE_TEXT_SIZE, 20));
    }

    public static void startActivity(Context context, String url, String title, int isShowShare,int textSize){
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) return;
        // With the bridge flag on, only the URL is passed on; title, share flag and text size are
        // dropped.
        if (AppConfigStore.get().getConfigModel().IS_BRIDGE) {
            CustomeWebActivity.startActivity(context, url);
            return;
        }
        Intent intent = new Intent("com.ixnolia.qktx.personwebview");
        baseUrlSetting(intent, url, title, isShowShare, textSize);
        // NEW_TASK lets a non-Activity context, such as the application, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initTimer() {
        mTimerLayout.timerHide();
    }

    @Override
    protected int getToolbarResId() {
        return R.layout.activity_web_process_person_title;
    }

    /**
     * The zero ids here and the null views and client below mean this screen supplies none of
     * these parts itself.
     */
    @Override
    protected int getWebViewTopResId() {
        return 0;
    }

    @Override
    protected int getWebViewBottomResId() {
        return 0;
    }

    @Override
    protected View createLoadingView() {
        return null;
    }

    @Override
    protected ViewGroup createErrorView() {
        return null;
    }

    @Override
    protected WebViewClient createMiddleWebViewClient() {
        return null;
    }

    @Override
    protected WebChromeClient createMiddleChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles, titles containing "qukantianxia", and calls before findViews leave
                // the toolbar text as it was.
                if (tvTitle == null || TextUtils.isEmpty(title) || title.contains("qukantianxia"))
                    return;
                Log.e("PersonProcessWebViewAct", title);
                tvTitle.setText(title);
            }
        };
    }

    /**
     * Pending reply for a page's qk_login call; it is set by the handler and answered once, then
     * cleared, in onResume.
     */
    private WVJBWebView.WVJBResponseCallback mLoginCallBack;

    @Override
    protected void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
    }

    @Override
    protected void bindData() {
        param = new HashMap<>();
        if (webView == null) {
            ToastUtils.showToast("打开页面失败");
            return;
        }
        webView.registerHandler("qk_login", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback callBack) {
                Logger.e("qk_login", "=====>");
                // The login result is not returned here; onResume sends it when the user comes
                // back from the login flow.
                mLoginCallBack = callBack;
                LoginHelp.checkLogin();
            }
        });
        webView.registerHandler("qk_show_clean", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback callBack) {
                if (tvRight != null) {
                    tvRight.setVisibility(View.VISIBLE);
                    // Clicks are throttled to one per second and ask the page to run
                    // window.clearall().
                    RxView.clicks(tvRight)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(aVoid -> {
                                if (webView != null) {
                                    // The script is posted to the web view's queue rather than run
                                    // inside the Rx callback.
                                    webView.post(() -> webView.loadUrl("javascript:window.clearall()"));
                                }
                            }, Throwable::printStackTrace);
                }
            }
        });
        webView.registerHandler("qk_show_size_layout", new WVJBWebView.WVJBHandler<String, Object>() {
            @Override
            public void handler(String data, WVJBWebView.WVJBResponseCallback callBack) {
                // Only the value "0" opens the panel; any other value is ignored.
                switch (data) {
                    case "0": {
                        try {
                            // The panel must be inflated and its views looked up before
                            // setChangeTextButton or the selectSize methods run, since those touch
                            // these fields.
                            inflateBottom(R.layout.dialog_text_size);
                            tv_size_xiao = (TextView) findViewById(R.id.tv_text_size_xiao);
                            tv_size_zhong = (TextView) findViewById(R.id.tv_text_size_zhong);
                            tv_size_da = (TextView) findViewById(R.id.tv_text_size_da);
                            textSizeFinish = (TextView) findViewById(R.id.text_size_finsh);
                            setChangeTextButton();
                            RxView.clicks(tv_size_xiao).throttleFirst(500, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        selectSizeNormal();
                                        // Indexes 0, 1 and 2 become the point sizes 18, 20 and 21
                                        // in changeTextSizeStore.
                                        changeTextSizeStore(0);
                                    }, Throwable::printStackTrace);

                            RxView.clicks(tv_size_zhong).throttleFirst(500, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        selectSizeMiddle();
                                        changeTextSizeStore(1);
                                    }, Throwable::printStackTrace);

                            RxView.clicks(tv_size_da).throttleFirst(500, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> {
                                        selectSizeLarge();
                                        changeTextSizeStore(2);
                                    }, Throwable::printStackTrace);

                            RxView.clicks(textSizeFinish).throttleFirst(1000, TimeUnit.MILLISECONDS)
                                    .subscribe(aVoid -> finish(), Throwable::printStackTrace);

                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }
        });
        // This is reached only when a web view exists; the early return above skips registration.
        EventBus.getDefault().register(this);
    }

    public void setChangeTextButton() {
        // The choice comes from the launch intent and defaults to 1 (medium); a value outside 0–2
        // leaves every button unstyled.
        int chanege_text_size = getIntent().getIntExtra(Constant.CHANEGE_TEXT_SIZE, 1);
        switch (chanege_text_size) {
            case 0:
                selectSizeNormal();
                break;
            case 1:
                selectSizeMiddle();
                break;
            case 2:
                selectSizeLarge();
                break;
        }
    }

    /**
     * The chosen button gets white text and its selected background, and the other two get
     * comment_color and normal backgrounds. Then the page is told changeSize(2); an exception,
     * such as from views not yet inflated, is printed and stops the rest.
     */
    final void selectSizeLarge() {
        try {
            tv_size_da.setTextColor(getResources().getColor(R.color.white));
            tv_size_zhong.setTextColor(getResources().getColor(R.color.comment_color));
            tv_size_xiao.setTextColor(getResources().getColor(R.color.comment_color));
            tv_size_xiao.setBackground(getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
            tv_size_zhong.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
            tv_size_da
                    .setBackground(getResources().getDrawable(R.drawable.text_size_select_da_bg));
            if (webView != null) {
                webView.post(() -> webView.loadUrl("javascript:changeSize(2)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the large option, with the middle button selected and changeSize(1) sent.
     */
    final void selectSizeMiddle() {
        try {
            tv_size_zhong.setTextColor(getResources().getColor(R.color.white));
            tv_size_xiao.setTextColor(getResources().getColor(R.color.comment_color));
            tv_size_da.setTextColor(getResources().getColor(R.color.comment_color));
            tv_size_xiao.setBackground(getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
            tv_size_zhong.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_select_bg));
            tv_size_da.setBackground(getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
            if (webView != null) {
                webView.post(() -> webView.loadUrl("javascript:changeSize(1)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, with the small button selected and changeSize(0) sent.
     */
    final void selectSizeNormal() {
        try {

            tv_size_xiao.setTextColor(getResources().getColor(R.color.white));
            tv_size_zhong.setTextColor(getResources().getColor(R.color.comment_color));
            tv_size_da.setTextColor(getResources().getColor(R.color.comment_color));
            tv_size_xiao.setBackground(getResources().getDrawable(R.drawable.shape_text_size_select_xiao_bg));
            tv_size_zhong.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
            tv_size_da.setBackground(getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
            if (webView != null) {
                webView.post(() -> webView.loadUrl("javascript:changeSize(0)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void bindListener() {
        // Back clicks are throttled to one per second; after onBackPressed the soft keyboard is
        // hidden if a focused view still has a window token.
        RxView.clicks(findViewById(R.id.img_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            onBackPressed();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
            }
        }, Throwable::printStackTrace);
    }


    /**
     * Example: requsetModel 1 sets flag to 20, and the call sends JSON {key: 20} under
     * REMOTE_MOTIFY_TEXT_SIZE. Any value other than 0–2 keeps the default 18.
     */
    final void changeTextSizeStore(int requsetModel) {
        param.clear();
        int flag = 18;
        switch (requsetModel) {
            case 0:
                //小字体 18
                flag = 18;
                break;
            case 1:
                //中等字体  20
                flag = 20;
                break;
            case 2:
                //大字体 21
                flag = 21;
                break;
        }
        param.put(RemoteConstant.REMOTE_MOTIFY_TEXT_SIZE_PARAMETER, flag);
        try {
            // The interface is null until the remote service connects; the exception that follows
            // is caught and logged, and no size is sent.
            IWebAidlInterface iWebAidlInterface = RemoteWebBinderPool.getInstance(this).getInterface();
            iWebAidlInterface.handleWebAction(RemoteConstant.REMOTE_MOTIFY_TEXT_SIZE, new GsonBuilder()
                    .enableComplexMapKeySerialization().create().toJson(param), null);
        } catch (Exception e) {
            Logger.e("NewsProcessWebViewActiv", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The share SDK instance is released when the screen goes away.
        UMShareAPI.get(this).release();
    }

    /**
     * 封装分享
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so its share and login callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * wx用户授权后，将信息传到js
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxAuthEvent wA) {
        //更新了intent
        getIntent().putExtra("wx_auth_info", wA.getBundle().getString("wx_auth_info"));

        // The JSON is stored on the intent, then read back; it is null when the event's bundle had
        // no such key, which shows the retry toast.
        String wx_json = getIntent().getStringExtra("wx_auth_info");
        if (wx_json != null) {
            Gson gson = new Gson();
            // Parsed only for the log line; the page receives the raw JSON string through
            // qk_setWechatInfo.
            WxLoginBean wxUserBean = gson.fromJson(wx_json, WxLoginBean.class);
            Logger.e("wx_json", "name===" + wxUserBean.getName() + "===openid===" + wxUserBean.getOpenid() + "===url===" + wxUserBean.getIconurl());
            webView.callHandler("qk_setWechatInfo", wx_json, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void onResult(Object data) {
                    Log.d("testJavascriptHandler", data.toString());
                }
            });

        } else {
            ToastUtils.showToast("授权数据有误,请重新授权");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // With no pending login call, the page is refreshed on every resume. Otherwise
            // {isLogin, token} is returned once and the callback is cleared, so the next resume
            // refreshes again.
            if (mLoginCallBack == null) {
                webView.post(() -> webView.loadUrl("javascript:refreshPage()"));
            } else {
                JSONObject result = new JSONObject();
                try {
                    result.put("isLogin", UserStore.get().isLogin());
                    result.put("token", UserStore.get().getUserToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLoginCallBack.onResult(result);
                mLoginCallBack = null;
            }
        }
    }
}
