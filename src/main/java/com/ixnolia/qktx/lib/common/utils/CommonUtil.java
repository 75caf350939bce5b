package com.ixnolia.qktx.lib.common.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * 10001 wifi, 10002 mobile data, 10003 no network (the codes of BusEvent).
     */
    public static int isWifi(Context context) {
        int type = NetWorkUtils.GetNetworkType(context);
        return type == 0 ? 10003 : type == 2 ? 10001 : 10002;
    }
}
