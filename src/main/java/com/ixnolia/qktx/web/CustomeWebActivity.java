/*
 * Shows a web page inside a titled screen whose JavaScript bridge can open a text-size dialog,
 * reveal a clear button and receive login or WeChat auth data. In onCreate the layout is set,
 * ARouter fills mUrl, the web view and its clients and bridge functions are wired, and the
 * token-appended URL is loaded and kept in url for the error retry button. EventBus registration
 * made in onCreate is dropped in onDestroy. Each resume either asks the page to refresh or answers
 * one pending login callback.
 */
package com.ixnolia.qktx.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.processweb.dialog.TextSizeDialog;
import com.ixnolia.qktx.processweb.eventbus.WxAuthEvent;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.web.client.OverrideUrlLoadingClient;
import com.ixnolia.qktx.web.container.WebActivity;
import com.ixnolia.qktx.web.jsbridge.function.ShowCleanFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShowSizeLayoutFunction;
import com.ixnolia.qktx.web.loading.AutoLoadingErrorActivity;

import java.util.concurrent.TimeUnit;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.jsbridge.ResponseCallBack;
import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description activity 仅根据业务需要定制
 */
@Route(path = "/activity/normalWebView")
public class CustomeWebActivity extends WebActivity {

    /**
     * Container the web view is built into; initWebView and initContentView both receive it.
     */
    private FrameLayout mFrameLayout;
    private TextView mTitleText;
    TextView mToolRight;

    /**
     * Filled by ARouter.inject from the "mUrl" extra; addOnCopy calls contains on it, so it must
     * be set before onCreate reaches that call.
     */
    @Autowired
    protected String mUrl;

    /**
     * Starts the screen through an implicit action string rather than the class. NEW_TASK lets a
     * non-activity context start it. The URL goes into the "mUrl" extra, which the injector reads.
     */
    public static void startActivity(Context content, String url){
        Intent intent = new Intent("com.ixnolia.qktx.web.custom");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mUrl", url);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_web);
        // Injection runs before mUrl is read by addOnCopy and appendToken below; the view lookups
        // need setContentView to have run first.
        ARouter.getInstance().inject(this);

        mFrameLayout = (FrameLayout) findViewById(R.id.web_frame);
        mTitleText = (TextView) findViewById(R.id.web_title);
        mToolRight = (TextView) findViewById(R.id.tool_right);

        // The web view must exist before the clients, bridge functions and loadUrl calls that
        // follow use mIWebView.
        initWebView(mFrameLayout);
        initContentView(mFrameLayout);

        addWebViewClient();
        addWebChromeClient();
        addFunction();
        initBack();

        showLoadingView();
        addOnCopy();
        // The token-appended URL is kept in the field so the error retry button reloads the same
        // address.
        url = appendToken(mUrl);
        mIWebView.loadUrl(url);

        // Registered last, after the JS bridge is ready, because onEvent calls into it.
        EventBus.getDefault()
                .register(this);
    }

    String url;
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so EventBus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void addOnCopy() {
        // Only pages whose URL contains "newsServer.html" get a post-paste action, which runs the
        // page's popup() function.
        if (mUrl.contains("newsServer.html")) {
            pasteBoardFunction.setOnPost(new Runnable() {
                @Override
                public void run() {
                    mIWebView.loadUrl("javascript:popup()");
                }
            });
        }
    }

    private void addFunction() {
        // When the page calls this function, the hidden right toolbar button is shown and its
        // clicks run the page's clearall(). throttleFirst keeps only the first tap within each
        // 1000 ms.
        getJsBridge().addFunction(new ShowCleanFunction() {
            @Override
            public Object execute(JsBridge jsBridge, JSONObject params, final String callBackId) {
                if(mToolRight!=null){
                    mToolRight.setVisibility(View.VISIBLE);
                    RxView.clicks(mToolRight)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(aVoid -> {
                                if (mToolRight != null) {
                                    mIWebView.loadUrl("javascript:window.clearall()");
                                }
                            }, Throwable::printStackTrace);
                }
                // The page gets no response for this call.
                return NO_CALLBACK;
            }
        });

        getJsBridge().addFunction(new ShowSizeLayoutFunction() {
            @Override
            public Object execute(JsBridge jsBridge, JSONObject params, String callBackId) {
                // Checking isShowing keeps a repeated call from showing the same dialog twice.
                if(!getTextSizeDialog().isShowing()){
                    getTextSizeDialog().show();
                }
                return NO_CALLBACK;
            }
        });
    }

    private TextSizeDialog textSizeDialog;
    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private TextSizeDialog getTextSizeDialog(){
        if (textSizeDialog != null) return textSizeDialog;
        textSizeDialog = new TextSizeDialog(this, new TextSizeDialog.TextSizeChangeCallBack() {
                    @Override
                    public void callBack(int large, int value) {
                        // Only levels 0, 1 and 2 reach the page; for example large = 2 runs
                        // changeSize(2), and any other value is ignored.
                        switch (large)
                        {
                            case 0:
                                mIWebView.loadUrl("javascript:changeSize(0)");
                                break;
                            case 1:
                                mIWebView.loadUrl("javascript:changeSize(1)");
                                break;
                            case 2:
                                mIWebView.loadUrl("javascript:changeSize(2)");
                                break;
                        }
                    }
        });

        return textSizeDialog;
    }

    private void initBack() {
        CustomeWebActivity activity = this;
        // Back clicks are throttled to one per second. Back is handled first, then the soft
        // keyboard is hidden, and any exception from hiding it is swallowed.
        RxView.clicks(findViewById(R.id.img_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    activity.onBackPressed();
                    try {
                        InputMethodManager inputDb = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // hideSoftInputFromWindow needs a window token, so a focused view and its
                        // token must both be present.
                        if (inputDb.isActive()
                                && activity.getCurrentFocus() != null
                                && activity.getCurrentFocus().getWindowToken() != null) {
                            inputDb.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (Exception e) {
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no pending login callback id (null or empty), the page is told to refreshPage().
        // Otherwise the id receives {"isLogin", "token"} from UserStore and is cleared, so it is
        // answered once.
        if (mIWebView != null) {
            if (TextUtils.isEmpty(mLoginCallBackId)) {
                mIWebView.loadUrl("javascript:refreshPage()");
            } else {
                JSONObject param = new JSONObject();
                try {
                    param.put("isLogin", UserStore.get().isLogin());
                    param.put("token", UserStore.get().getUserToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getJsBridge().callJsResponse(param, mLoginCallBackId);
                mLoginCallBackId = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享SDK的回调处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread because the handler calls into the JS bridge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxAuthEvent event) {
        // The auth info is stored on the intent and read back. If it is null, a toast asks the
        // user to authorize again; otherwise it goes to the page's qk_setWechatInfo handler as
        // "data".
        getIntent().putExtra("wx_auth_info", event.getBundle().getString("wx_auth_info"));
        String wxAuthInfo = getIntent().getStringExtra("wx_auth_info");
        Logger.e("wxAuthInfo",wxAuthInfo);
        if(wxAuthInfo!=null){
            JSONObject param = new JSONObject();
            try {
                param.put("handlerName", "qk_setWechatInfo");
                param.put("data", wxAuthInfo);
                getJsBridge().callJs(param, new ResponseCallBack() {
                    @Override
                    public void onResult(JsBridge jsBridge, JSONObject response) {
                        // A null response is logged as an empty string.
                        Logger.e("sendWeChatInfo", response==null?"":response.toString());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            ToastUtils.showToast("授权数据有误,请重新授权");
        }
    }

    private void addWebViewClient() {
        // The URL-override client is added before the error and loading listener is set up.
        mIWebView.addWebViewClient(new OverrideUrlLoadingClient(this));
        initErrorAndLoading();
    }

    private void addWebChromeClient() {
        mIWebView.addWebChromeClient(new IWebChromeClient() {

            @Override
            public void onReceivedTitle(IWebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title the web view reports replaces the text in the title bar.
                mTitleText.setText(title);
            }
        });
    }

    private void initErrorAndLoading() {
        setOnErrorShowListener(new AutoLoadingErrorActivity.OnErrorShowListener() {
            @Override
            public void onErrorShow(View v, String error) {
                // Each time the error view is shown, clicks on its retry view reload url, with
                // taps within 200 ms of the first one ignored. The error text is written onto that
                // same retry view.
                RxView.clicks(v.findViewById(R.id.retry))
                        .throttleFirst(200, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> {
                            if (mIWebView != null) {
                                mIWebView.loadUrl(url);
                            }
                        });
                ((TextView) v.findViewById(R.id.retry)).setText(error);
            }
        });
    }
}
