package com.ixnolia.qktx.utils;

import android.content.Context;

import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }
}
