/*
 * Decides, for each URL a page tries to open, whether to pass it to another app, open it in
 * ADWebViewActivity, or keep it in the current view. shouldOverrideUrlLoading runs the URL through
 * an ordered chain of scheme and host tests, and the first test that matches picks the route. The
 * helpers build ACTION_VIEW intents and start them through the one weakly held activity that every
 * route shares. A page sent to ADWebViewActivity also reports a click through the remote binder
 * pool.
 */
package com.ixnolia.qktx.web.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.ixnolia.qktx.IWebAidlCallback;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.processweb.RemoteWebBinderPool;
import com.ixnolia.qktx.utils.Logger;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import net.zalvimex.component.webview.IWebView;
import net.zalvimex.component.webview.IWebViewClient;

public class OverrideUrlLoadingClient extends IWebViewClient {

    private static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    private static final String SCHEME_SMS = "sms:";

    private static final String INTENT_SCHEME = "intent://";
    /**
     * Held weakly, so get() returns null once the activity is collected; the calls below then
     * throw, and the helper's own catch or the one in shouldOverrideUrlLoading absorbs it.
     */
    private WeakReference<Activity> mActivity;

    public OverrideUrlLoadingClient(Activity context) {
        mActivity = new WeakReference<>(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        /**规范网址跳转逻辑
         *
         * (1)微信支付逻辑
         *
         * http和intent://是最为常见的scheme
         */

        try {
            if (url.startsWith("weixin://")) {  // 拦截，微信h5网页支付
                // 唤起微信APP的代码
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.get().startActivity(intent);
                return true;
            } else if (isTrustedHostUrl(url)) {
                // Listed hosts load in place, so no new activity starts and addAdvertClick is not
                // called.
                view.loadUrl(url);
                return true;
            } else if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                if (url.contains(view.getUrl())) {
                    mActivity.get().finish();
                }
                startAdWebView(url);
                return true;
            } else if (handleLinked(url)) {
                return true;
            } else if (url.startsWith(INTENT_SCHEME)) {
                handleIntentUrl(url);
                return true;
            } else if (url.startsWith(WEBCHAT_PAY_SCHEME)) {
                openActivity(url);
                return true;
            } else if (queryActivies(url) > 0 && handleOtherScheme(url)) {
                return true;
            }
            // Anything left, such as a scheme that no installed activity accepts, loads in the
            // current view and is still reported as handled.
            view.loadUrl(url);
            return true;
        } catch (Exception e) {
            // An exception anywhere in the chain, including a failed start or a collected
            // activity, lands here and makes the method return false.
            e.printStackTrace();
        }
        return false;
    }


    private boolean isTrustedHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        String path = uri.getPath();
        return "ads.site-one.example".equalsIgnoreCase(host)
                || "static.site-one.example".equalsIgnoreCase(host)
                || "ads.site-three.example".equalsIgnoreCase(host)
                || ("www.site-two.example".equalsIgnoreCase(host) && path != null && path.startsWith("/test"));
    }

    private void startAdWebView(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            AppUtils.startDownLoadApkWebView(mActivity.get(), url);
        } else {
            mActivity.get().startActivity(new Intent(mActivity.get(), ADWebViewActivity.class).putExtra("mUrl", url));
            addAdvertClick();
        }
    }


    /**
     * Sends the remote_user_add_click action with an empty JSON object through the remote binder
     * interface. The callback ignores the result, and any failure is only logged.
     */
    public void addAdvertClick() {
        try {
            RemoteWebBinderPool.getInstance(mActivity.get()).getInterface().
                    handleWebAction("remote_user_add_click",
                            new GsonBuilder().enableComplexMapKeySerialization().create().toJson(new HashMap<>()),
                            new IWebAidlCallback.Stub() {
                                @Override
                                public void onResult(int responseCode, String msg, boolean success, String data) throws RemoteException {
                                }
                            });
        } catch (Exception e) {
            Logger.e("OverrideUrlLoadingClient", e.getMessage());
        }
    }

    /**
     * 微信支付所需的openActivity
     */
    private void openActivity(String url) {
        // Starts an ACTION_VIEW intent for the URL and silently drops any failure, including the
        // case where no app can handle it.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mActivity.get().startActivity(intent);
        } catch (Exception ignored) {
        }

    }

    /**
     * 处理电话、短信、邮件和地图链接
     */
    private boolean handleLinked(String url) {
        // Only these four prefixes are claimed, and a geo link counts only in the exact geo:0,0?q=
        // form. A claimed URL returns true even when no activity exists for it, so it never falls
        // through to the web view.
        if (url.startsWith("tel:")
                || url.startsWith(SCHEME_SMS)
                || url.startsWith("mailto:")
                || url.startsWith("geo:0,0?q=")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.get().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }
        return false;
    }

    private void handleIntentUrl(String url) {
        try {
            // Repeats the caller's prefix check. All throwables are swallowed, so a URL that
            // cannot be parsed or opened just does nothing.
            if (TextUtils.isEmpty(url) || !url.startsWith(INTENT_SCHEME)) {
                return;
            }
            if (openOtherPage(url)) {
                return;
            }
        } catch (Throwable ignored) {

        }
    }

    private boolean openOtherPage(String url) {
        try {
            PackageManager packageManager = mActivity.get().getPackageManager();
            Intent intent = parseBrowsableIntent(url);
            // startActivity is reached only after resolveActivity with MATCH_DEFAULT_ONLY finds a
            // default handler. A parse failure or a missing activity is swallowed and reported as
            // false.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                mActivity.get().startActivity(intent);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Counts the activities that accept the URL as a browsable intent. It returns 0 when the URL
     * cannot be parsed or the list is null, and lets other exceptions reach the caller.
     */
    private int queryActivies(String url) {
        try {
            Intent intent = new Intent();
            intent = parseBrowsableIntent(url);
            List<ResolveInfo> infos = mActivity.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return infos == null ? 0 : infos.size();
        } catch (URISyntaxException e) {
            return 0;
        }
    }

    private Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // Adding BROWSABLE and clearing the component and selector means resolution picks only
        // activities that accept browsable links, not a class named inside the URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Returns true even when openOtherPage finds no activity to start.
     */
    private boolean handleOtherScheme(String url) {
        openOtherPage(url);
        return true;
    }
}
