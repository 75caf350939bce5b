// Stand-in for Pangle's ad SDK: its set-up and the factory of ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdManager setAppId(String appId);

    TTAdManager setName(String name);

    TTAdManager setTitleBarTheme(int theme);

    TTAdManager setAllowShowNotifiFromSDK(boolean allow);

    TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow);

    TTAdManager setGlobalAppDownloadListener(TTGlobalAppDownloadListener listener);

    TTAdManager setDirectDownloadNetworkType(int... types);

    TTAdNative createAdNative(Context context);

    TTGlobalAppDownloadController getGlobalAppDownloadController(Context context);
}
