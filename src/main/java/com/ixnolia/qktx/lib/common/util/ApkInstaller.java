package com.ixnolia.qktx.lib.common.util;

import android.content.Context;

import com.ixnolia.qktx.lib.common.utils.AppUtils;

public class ApkInstaller {

    public static void install(Context context, String apkPath) {
        AppUtils.installApk(context, apkPath);
    }
}
