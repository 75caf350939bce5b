/*
 * Provides an abstract activity that hosts one web view, which a factory creates inside the
 * container a subclass passes to initWebView. That call wires, in order, the page client, the
 * progress client, the permission result handlers and a JsBridge holding the page-callable
 * functions, so it must run before the web view fields are used. Lifecycle callbacks forward
 * resume, pause and destroy to the web view and to PopManager under a single owner key.
 * appendToken builds page URLs carrying user and device query parameters.
 */
package com.ixnolia.qktx.web.container;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.local.LocalConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.web.jsbridge.function.AddGoldCoinFunction;
import com.ixnolia.qktx.web.jsbridge.function.AlipayAuthFunction;
import com.ixnolia.qktx.web.jsbridge.function.ArticlePictureFunction;
import com.ixnolia.qktx.web.jsbridge.function.BindPhonNumberFunction;
import com.ixnolia.qktx.web.jsbridge.function.CloseFunction;
import com.ixnolia.qktx.web.jsbridge.function.GetAdsDataFunction;
import com.ixnolia.qktx.web.jsbridge.function.GetCommonParamFunction;
import com.ixnolia.qktx.web.jsbridge.function.LoginFunction;
import com.ixnolia.qktx.web.jsbridge.function.OpenNewsPageFunction;
import com.ixnolia.qktx.web.jsbridge.function.OpenThirdAppFunction;
import com.ixnolia.qktx.web.jsbridge.function.OpenWeChatFunction;
import com.ixnolia.qktx.web.jsbridge.function.PasteBoardFunction;
import com.ixnolia.qktx.web.jsbridge.function.PopToMainFunction;
import com.ixnolia.qktx.web.jsbridge.function.PopToPersonFunction;
import com.ixnolia.qktx.web.jsbridge.function.PopToRootFunction;
import com.ixnolia.qktx.web.jsbridge.function.RecognitionApprenticeFunction;
import com.ixnolia.qktx.web.jsbridge.function.SaveImageFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareApprenticeFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareInvitingFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareQQArticleFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareQQPictureFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareQQTextFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareQQZoneFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareSinaFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareSystemMessageFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareSystemPictureFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareWxCircleFriendsFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareWxCirclePictureFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareWxPictureFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShareWxTextFunction;
import com.ixnolia.qktx.web.jsbridge.function.ShowActivityFunction;
import com.ixnolia.qktx.web.jsbridge.function.WebUserBindWxFunction;
import com.ixnolia.qktx.web.jsbridge.function.WecharAuthFunction;
import com.ixnolia.qktx.web.lifecycle.StatisticsLifecycleObserver;
import com.ixnolia.qktx.web.remote.BindRemoteActivity;
import com.ixnolia.qktx.web.remote.pool.RemoteWebBinderPool;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebResourceError;
import net.zalvimex.component.webview.IWebResourceRequest;
import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;
import net.zalvimex.component.webview.WebResourceResponse;
import net.zalvimex.component.webview.factory.WebViewFactory;

public abstract class WebActivity extends BindRemoteActivity {
    /**
     * Null until initWebView runs, which is why the lifecycle and key handlers check it first.
     */
    protected IWebView mIWebView;

    private JsBridge mJsBridge;

    /**
     * Set by the login function's callback id, so a subclass can answer that call once login
     * completes.
     */
    protected String mLoginCallBackId;

    protected PasteBoardFunction pasteBoardFunction;

    /**
     * Kept so that a granted storage request (code 10) can replay the save using the data and
     * callback id stored on it.
     */
    private SaveImageFunction mSaveImgFun;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new StatisticsLifecycleObserver(this));
    }

    protected void onResume() {
        super.onResume();
        // The PopManager key is the current owner when that is non-empty, otherwise the owner.
        // Pause and destroy derive it the same way, so all three calls address the same entry.
        PopManager.getInstance().resume(TextUtils.isEmpty(getCurrentOwner()) ?
                getOwner() : getCurrentOwner());
        if (mIWebView != null) {
            mIWebView.onResume();
            // Timers resume here together with the view and are paused again in onPause.
            mIWebView.resumeTimers();
        }

    }

    protected void onPause() {
        super.onPause();
        PopManager.getInstance().pause(TextUtils.isEmpty(getCurrentOwner()) ?
                getOwner() : getCurrentOwner());
        if (mIWebView != null) {
            mIWebView.onPause();
            mIWebView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs only if initWebView created a view. The container is emptied before destroy so the
        // web view is detached from the layout first.
        if (mIWebView != null) {
            if (mFrameLayout != null) {
                mFrameLayout.removeAllViews();
            }
            mIWebView.destroy();
        }
        PopManager.getInstance().destory(TextUtils.isEmpty(getCurrentOwner()) ?
                getOwner() : getCurrentOwner(), false);
        // Removes this activity from the shared activity list and its listener from the binder
        // pool before the base class tears down.
        MyApplication.activitys.remove(this);
        RemoteWebBinderPool.getInstance(this).unregisteListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mIWebView == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Back steps through page history while it has entries; once canGoBack is false the key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIWebView.canGoBack()) {
            mIWebView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ViewGroup mFrameLayout;

    /**
     * A subclass must call this once before loading pages. mFrameLayout is assigned first because
     * initJsBridge passes it to AddGoldCoinFunction, and the view must exist before the clients
     * and the bridge attach to it.
     */
    protected void initWebView(ViewGroup frameLayout) {
        mFrameLayout = frameLayout;
        mIWebView = WebViewFactory.newClient();
        mIWebView.addView(mFrameLayout);
        initWebViewClient();
        initWebChromeClient();
        initPermission();
    }

    private void initPermission() {
        WebActivity context = this;
        // Every denied request shows the same toast, whatever its code.
        addPermissionDeniedListener((requestCode, permissions) -> {
            Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
        });
        addPermissionGrantedListener((requestCode, permissions) -> {
            // Only codes 10 and 21 act on a grant; any other code is ignored.
            switch (requestCode) {
                case 10://存储权限请求成功
                    // Null until initJsBridge has run, and in that case a grant does nothing.
                    if (mSaveImgFun == null) return;
                    mSaveImgFun.saveImage(mSaveImgFun.sSaveData, mSaveImgFun.sCallbackId);
                    break;

                case 21://微信分享到朋友圈
                    // The pending share is stored in ShareCenter.sShareCommon under request code
                    // 21 and is sent only if an entry exists.
                    ShareCenter.ShareCommon shareCommon = ShareCenter.sShareCommon.get(requestCode);
                    if (shareCommon != null) {
                        ShareCenter.toShare(context, shareCommon.getShareContentProvider(), shareCommon.getSharePlatform(), null);
                    }
                    break;
            }
        });
    }

    private void initWebChromeClient() {
        mIWebView.addWebChromeClient(new IWebChromeClient() {
            @Override
            public void onProgressChanged(IWebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading view is hidden from 90 percent on and again in onPageFinished, so
                // hideLoadingView can run several times for one page.
                if (newProgress >= 90) {
                    hideLoadingView();
                }
            }
        });
    }

    private void initWebViewClient() {
        mIWebView.addWebViewClient(new IWebViewClient() {
            @Nullable
            @Override
            public <T extends WebResourceResponse> T shouldInterceptRequest(IWebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(IWebView view, String url) {
                hideLoadingView();
                WebActivity.this.findViewById(android.R.id.content).invalidate();
            }

            @Override
            public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
                // Sub-resource errors are ignored by comparing the failing URL with the page URL,
                // so only the page's own load can reach the error screen.
                if (!failingUrl.equals(view.getUrl())) {
                    return;
                }

                if (view.getUrl() == null || failingUrl.startsWith("http://") || failingUrl.startsWith("https://")) {
                    onMainFrameError("errorCode: " + errorCode + " \r\n url: " + failingUrl + " \r\n desc: " + description + "\r\n source Url: " + view.getUrl());
                }
                Logger.e("BASE_WEBVIEW", "errorCode" + errorCode + "failingUrl" + failingUrl + "description" + description);
            }

            @SuppressLint("SetTextI18n")
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(IWebView view, IWebResourceRequest request, IWebResourceError error) {
                // This variant carries the frame flag, so requests outside the main frame, and
                // requests with no URL, return before anything is logged.
                if (!request.isForMainFrame() || request.getUrl() == null) {
                    return;
                }

                // The error screen appears only when the request URL equals the current page URL,
                // compared null-safely, and uses http or https. Any other main-frame failure is
                // only logged.
                if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && TextUtils.equals(view.getUrl(), request.getUrl().toString())) &&
                        (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                    onMainFrameError("errorCode: " + error.getErrorCode() + " \r\n url: " + request.getUrl().toString() + " \r\n desc: " + error.getDescription().toString() + "\r\n source Url: " + view.getUrl());
                }
                Logger.e("BASE_WEBVIEW", "errorcode" + error.getErrorCode() + "getDescription" + error.getDescription() + "url" + request.getUrl().toString());
            }
        });
        // The bridge is built only after mIWebView exists, because WebUserBindWxFunction takes it,
        // and is then attached to that same view.
        mJsBridge = initJsBridge();
        mJsBridge.attach(mIWebView);
    }

    private JsBridge initJsBridge() {
        JsBridge jsBridge = new JsBridge();
        // This subclass stores the callback id instead of answering it right away.
        jsBridge.addFunction(new LoginFunction(WebActivity.this) {
            @Override
            protected void handleCallback(String callbackId) {
                mLoginCallBackId = callbackId;
            }
        });
        jsBridge.addFunction(new ShowActivityFunction(this));
        jsBridge.addFunction(new AlipayAuthFunction(this));
        jsBridge.addFunction(new WecharAuthFunction(this));
        jsBridge.addFunction(new WebUserBindWxFunction(this, mIWebView));
        jsBridge.addFunction(new OpenNewsPageFunction(this));
        jsBridge.addFunction(new GetAdsDataFunction(this));
        jsBridge.addFunction(new GetCommonParamFunction(this));
        jsBridge.addFunction(new CloseFunction(this));
        jsBridge.addFunction(new AddGoldCoinFunction(mFrameLayout));
        jsBridge.addFunction(new BindPhonNumberFunction(this));
        jsBridge.addFunction(new OpenThirdAppFunction(this));
        jsBridge.addFunction(new OpenWeChatFunction(this));
        jsBridge.addFunction(new PopToMainFunction(this));
        jsBridge.addFunction(new PopToRootFunction(this));
        jsBridge.addFunction(new PopToPersonFunction(this));

        // These two functions are also kept in fields: pasteBoardFunction for subclasses, and
        // mSaveImgFun for the permission replay in initPermission.
        pasteBoardFunction = new PasteBoardFunction(this);
        jsBridge.addFunction(pasteBoardFunction);
        mSaveImgFun = new SaveImageFunction(this);
        jsBridge.addFunction(mSaveImgFun);
        jsBridge.addFunction(new ShareApprenticeFunction(this));
        jsBridge.addFunction(new ShareInvitingFunction(this));
        jsBridge.addFunction(new ShareSystemMessageFunction(this));
        jsBridge.addFunction(new ShareSystemPictureFunction(this));
        jsBridge.addFunction(new ShareQQTextFunction(this));
        jsBridge.addFunction(new ShareQQPictureFunction(this));
        jsBridge.addFunction(new ShareQQArticleFunction(this));
        jsBridge.addFunction(new ShareWxCircleFriendsFunction(this));
        jsBridge.addFunction(new ShareWxCirclePictureFunction(this));
        jsBridge.addFunction(new ShareWxTextFunction(this));
        jsBridge.addFunction(new ShareWxPictureFunction(this));
        jsBridge.addFunction(new ShareQQZoneFunction(this));
        jsBridge.addFunction(new ShareSinaFunction(this));
        jsBridge.addFunction(new ArticlePictureFunction(this));
        //识别徒弟二维码
        jsBridge.addFunction(new RecognitionApprenticeFunction(this));

        return jsBridge;
    }

    public JsBridge getJsBridge() {
        return mJsBridge;
    }


    /**
     * Returns null for a null or empty URL. The query is joined with & when the URL already has a
     * ? and with ? otherwise. It carries the user token, a fixed os value, the voice setting from
     * preferences (0 if unset), fixed version fields, the device id and the configured text size
     * code.
     */
    protected String appendToken(String url) {
        if (url == null || TextUtils.isEmpty(url)) return null;
        String params = "token=" + UserStore.get().getUserToken() +
                "&os=1&onvoice=" +
                SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0) +
                "&versionCode=111&versionName=" +
                "2.4.6" +
                "&device_id=" +
                MobileUtils.getIMEI() + "&fontSize=" +
                LocalConfigStore.get().getConfigModel().getTextSizeCode() + "&isJsBridge=true";
        String fullUrl = null;
        if (url.contains("?")) {
            fullUrl = url + "&" + params;
        } else {
            fullUrl = url + "?" + params;
        }
        if (fullUrl.contains("index.html#/")) {
            fullUrl = fullUrl.replaceAll("#/", "?r=" + Math.random() + "#/");
        }
        // 只记录原始地址，不把 token 写进日志
        Log.e("WebActivity", url);
        return fullUrl;
    }

    /**
     * Acts only on URLs containing .apk, by opening the download web view; it ignores any other
     * URL.
     */
    private void startAdWebView(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            AppUtils.startDownLoadApkWebView(this, url);
        }
    }

}
