// Stand-in for the DKSearch SDK: its search pages aren't served here, so set-up does nothing and no page is ever requested.
package com.sdk.searchsdk;

import android.content.Context;

import com.sdk.searchsdk.interfaces.NativePagerCallBack;

public class DKSearch {
    public static void init(Context context, String appId) {
    }

    public static void setUesrId(Context context, String userId) {
    }

    public static void setNativePagerCallBack(NativePagerCallBack callBack) {
    }
}
