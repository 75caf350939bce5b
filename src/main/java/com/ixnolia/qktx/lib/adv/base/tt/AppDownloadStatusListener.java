package com.ixnolia.qktx.lib.adv.base.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/**
 * The app's listener for the downloads of download-type TT ads (the ad stand-in starts none).
 */
public class AppDownloadStatusListener implements TTGlobalAppDownloadListener {

    public AppDownloadStatusListener(Context context) {
    }
}
