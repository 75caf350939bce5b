// Stand-in for the XianWan offer-wall SDK: no offer wall is served here; opening it fails with an exception, which the caller reports.
package com.xianwan.sdklibrary.util;

import android.content.Context;

public class XWUtils {
    private static XWUtils sInstance;

    public static synchronized XWUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XWUtils();
        }
        return sInstance;
    }

    public void init(String appId, String appSecret, String userId) {
    }

    public void setMode(int mode) {
    }

    public void jumpToAd() {
        throw new IllegalStateException("offer wall not available in this build");
    }
}
