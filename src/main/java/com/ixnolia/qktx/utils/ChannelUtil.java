package com.ixnolia.qktx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;

public class ChannelUtil {

    /**
     * The distribution channel: the stored one, else the manifest meta-data "CHANNEL" (then
     * stored, where the request parameters read it), else defaultChannel.
     */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = SharedPreferencesMgr.getString(Constant.CHANNEL, null);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }
        SharedPreferencesMgr.setString(Constant.CHANNEL, channel);
        return channel;
    }
}
