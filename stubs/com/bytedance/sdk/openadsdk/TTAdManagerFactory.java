// Stand-in for Pangle's ad SDK: no ads are served here; loads answer with the SDK's own onError callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManagerFactory {
    private static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad: ads are not served in this build";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final TTAdNative AD_NATIVE = new TTAdNative() {
        @Override
        public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
            MAIN.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
        }
    };

    private static final TTGlobalAppDownloadController DOWNLOADS = new TTGlobalAppDownloadController() {
        @Override
        public void changeDownloadStatus(int internalStatusKey, long downloadId) {
        }

        @Override
        public void removeDownloadTask(long downloadId) {
        }
    };

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdManager setAppId(String appId) {
            return this;
        }

        @Override
        public TTAdManager setName(String name) {
            return this;
        }

        @Override
        public TTAdManager setTitleBarTheme(int theme) {
            return this;
        }

        @Override
        public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
            return this;
        }

        @Override
        public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
            return this;
        }

        @Override
        public TTAdManager setGlobalAppDownloadListener(TTGlobalAppDownloadListener listener) {
            return this;
        }

        @Override
        public TTAdManager setDirectDownloadNetworkType(int... types) {
            return this;
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return AD_NATIVE;
        }

        @Override
        public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
            return DOWNLOADS;
        }
    };

    public static TTAdManager getInstance(Context context) {
        return MANAGER;
    }
}
