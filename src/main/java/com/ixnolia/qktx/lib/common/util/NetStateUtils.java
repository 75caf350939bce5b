package com.ixnolia.qktx.lib.common.util;

import android.content.Context;

import com.ixnolia.qktx.lib.common.utils.CommonUtil;

public class NetStateUtils {

    /**
     * 10001 wifi, 10002 mobile data, 10003 no network.
     */
    public static int getNetType(Context context) {
        return CommonUtil.isWifi(context);
    }
}
