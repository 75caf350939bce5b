/*
 * Hands out the ad SDK's TTAdManager and applies the app's configuration to it once, guarded by
 * double-checked locking on sInit. Each getInstance call fetches the manager from
 * TTAdManagerFactory, but only the first call that passes both checks runs doInit. The constants
 * hold the ad slot ids used elsewhere.
 */
package com.ixnolia.qktx.lib.adv.base.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

public class TTAdConfig {
    /**
     * Set only after doInit returns inside the lock, so if doInit throws, the flag stays false and
     * the next call tries again.
     */
    private static boolean sInit;
    //头条二级文章详情页广告广告位
    public static final String TTMANAGER_ARTICLE_CODE_ID = "YOUR_TT_ARTICLE_CODE_ID";
    //第三方二级广告广告位
    public static final String TTMANAGER_ARTICLE_THIRD_CODE_ID = "YOUR_TT_ARTICLE_THIRD_CODE_ID";
    //激励视频广告位
    public static final String TTMANAGER_VIDEO_CODE_ID = "YOUR_TT_VIDEO_CODE_ID";
    //开屏广告广告位
    public static final String TTMANAGER_SPLASH_CODE_ID = "YOUR_TT_SPLASH_CODE_ID";
    public static final String TTMANAGER_APP_ID = "YOUR_TT_APP_ID";

    public static TTAdManager getInstance(Context context) {
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!sInit) {
            synchronized (TTAdConfig.class) {
                // The second check stops two threads that both passed the outer check from
                // configuring the manager twice.
                if (!sInit) {
                    doInit(ttAdManager, context);
                    sInit = true;
                }
            }
        }
        return ttAdManager;
    }

    /**
     * Chains the setters on the manager, and the download listener keeps whichever context the
     * first caller supplied.
     */
    private static void doInit(TTAdManager ttAdManager, Context context) {
        ttAdManager.setAppId(TTMANAGER_APP_ID)
                .setName("\u8da3\u770b\u5929\u4e0b")
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(context)) //适用于文件下载类广告。
                .setDirectDownloadNetworkType(4, 3); //允许直接下载的网络状态集合。
    }

}
