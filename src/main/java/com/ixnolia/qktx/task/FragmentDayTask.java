/*
 * Shows a web page from the app config in a web view that exists only while the fragment is
 * visible. onVisible builds the web view inside the frame layout, attaches a JS bridge of native
 * functions and loads the URL with user and device parameters added. onInVisible tears all of this
 * down, so the page reloads each time the fragment is shown again. onResume and onPause pass
 * lifecycle calls to any live web view, and onRequestPermissionsResult resumes an image save or a
 * share that started before a permission prompt.
 */
package com.ixnolia.qktx.task;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.fragment.BaseFragment;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.web.jsbridge.function.AddGoldCoinFunction;
import com.ixnolia.qktx.web.jsbridge.function.BindPhonNumberFunction;
import com.ixnolia.qktx.web.jsbridge.function.GetAdsDataFunction;
import com.ixnolia.qktx.web.jsbridge.function.GetCommonParamFunction;
import com.ixnolia.qktx.web.jsbridge.function.OpenNewsPageFunction;
import com.ixnolia.qktx.web.jsbridge.function.OpenThirdAppFunction;
import com.ixnolia.qktx.web.jsbridge.function.PopToMainFunction;
import com.ixnolia.qktx.web.jsbridge.function.PopToPersonFunction;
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

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;
import net.zalvimex.component.webview.factory.WebViewFactory;

public class FragmentDayTask extends BaseFragment {


    /**
     * Parent view of the web view, set in onViewCreated and also handed to AddGoldCoinFunction.
     */
    private FrameLayout mFrameLayout;
    /**
     * Null while the fragment is hidden or after it is destroyed, which is why each lifecycle
     * method checks it.
     */
    private IWebView mIWebView;

    private String mUrl;
    /**
     * Kept so that a permission result can finish the save this function started.
     */
    private SaveImageFunction mSaveImgFun;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_day_task;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.web_frame);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing while the fragment is hidden, because onVisible resumes the new web view
        // itself.
        if (mIWebView != null) {
            mIWebView.onResume();
            mIWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIWebView != null) {
            mIWebView.onPause();
            mIWebView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the teardown in onInVisible for the case where the fragment is destroyed while
        // still visible.
        if (mFrameLayout != null) {
            mFrameLayout.removeAllViews();
        }
        if (mIWebView != null) {
            mIWebView.destroy();
            mIWebView = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // A new web view is made each time the fragment is shown, since onInVisible destroyed the
        // old one and cleared the field.
        mIWebView = WebViewFactory.newClient("x5");
        mIWebView.addView(mFrameLayout);
        // The client and the bridge are attached before loadUrl, so they are in place when the
        // page starts loading.
        initWebViewClient();
        initWebChromeClient();
        int sdk = Build.VERSION.SDK_INT;
        mUrl = AppConfigStore.get().getConfigModel().getActivity_center();
        // appendToken returns null when the configured URL is null or empty.
        mIWebView.loadUrl(appendToken(mUrl));
        mIWebView.onResume();
        mIWebView.resumeTimers();
    }


    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (mFrameLayout == null) {
            return;
        }
        mFrameLayout.removeAllViews();

        if (mIWebView == null) {
            return;
        }
        // Pauses the web view and stops its timers before destroy, then clears the field so
        // onResume and onPause skip it.
        mIWebView.onPause();
        mIWebView.pauseTimers();
        mIWebView.destroy();
        mIWebView = null;
    }

    private void initWebViewClient() {
        IWebViewClient webViewClient = new IWebViewClient();
        mIWebView.addWebViewClient(webViewClient);
    }


    private void initWebChromeClient() {
        JsBridge jsBridge = initJsBridge();
        jsBridge.attach(mIWebView);
    }

    private JsBridge initJsBridge() {
        JsBridge jsBridge = new JsBridge();
        // Each function is bound to the host activity except AddGoldCoinFunction, which gets the
        // frame layout instead.
        jsBridge.addFunction(new OpenNewsPageFunction(getActivity()));
        jsBridge.addFunction(new AddGoldCoinFunction(mFrameLayout));
        jsBridge.addFunction(new BindPhonNumberFunction(getActivity()));
        jsBridge.addFunction(new PopToMainFunction(getActivity()));
        jsBridge.addFunction(new GetAdsDataFunction(getActivity()));
        jsBridge.addFunction(new GetCommonParamFunction(getActivity()));
        jsBridge.addFunction(new PopToPersonFunction(getActivity()));
        jsBridge.addFunction(new ShowActivityFunction(getActivity()));

        mSaveImgFun = new SaveImageFunction(getActivity());
        jsBridge.addFunction(mSaveImgFun);

        jsBridge.addFunction(new ShareApprenticeFunction(getActivity()));
        jsBridge.addFunction(new ShareInvitingFunction(getActivity()));
        jsBridge.addFunction(new ShareSystemMessageFunction(getActivity()));
        jsBridge.addFunction(new ShareSystemPictureFunction(getActivity()));
        jsBridge.addFunction(new ShareQQTextFunction(getActivity()));
        jsBridge.addFunction(new ShareQQPictureFunction(getActivity()));
        jsBridge.addFunction(new ShareQQArticleFunction(getActivity()));
        jsBridge.addFunction(new ShareQQZoneFunction(getActivity()));
        jsBridge.addFunction(new ShareSinaFunction(getActivity()));
        jsBridge.addFunction(new ShareWxCircleFriendsFunction(getActivity()));
        jsBridge.addFunction(new ShareWxCirclePictureFunction(getActivity()));
        jsBridge.addFunction(new ShareWxTextFunction(getActivity()));
        jsBridge.addFunction(new ShareWxPictureFunction(getActivity()));
        jsBridge.addFunction(new OpenThirdAppFunction(getActivity()));
        return jsBridge;
    }


    private String appendToken(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // The sound setting passed to the page, read as 0 if it was never stored.
        int voice = SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0);
        String params = "token=" + UserStore.get().getUserToken() + "&os=1&onvoice=" + voice
                + "&versionCode=111&versionName=2.4.6&device_id=" + MobileUtils.getIMEI() + "&isJsBridge=true";
        if (url.contains("?")) {
            url = url + "&" + params;
        } else {
            url = url + "?" + params;
        }
        if (url.contains("index.html#/")) {
            // replaceAll reads "#/" as a regex, which has no special characters, and the random
            // number's text contains no $ or backslash, so the text is replaced as written.
            url = url.replaceAll("#/", "?r=" + Math.random() + "#/");
        }
        return url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 resumes the image save using the data and callback id stored on the function.
        // Code 21 replays the share that ShareCenter holds under that code. Other codes are
        // ignored.
        switch (requestCode) {
            case 10:
                if (mSaveImgFun != null) {
                    mSaveImgFun.saveImage(mSaveImgFun.sSaveData, mSaveImgFun.sCallbackId);
                }
                break;
            case 21:
                ShareCenter.ShareCommon common = ShareCenter.sShareCommon.get(requestCode);
                if (common != null) {
                    ShareCenter.toShare(getActivity(), common.getShareContentProvider(), common.getSharePlatform(), null);
                }
                break;
        }

    }
}
