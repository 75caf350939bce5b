package net.zalvimex.component.share.base;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class ShareConfigure {

    public static void initUMSDK(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }

    public static void setDebug(boolean debug) {
        UMConfigure.setLogEnabled(debug);
    }
}
