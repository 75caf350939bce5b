// Stand-in for Tongdun's anti-fraud SDK: collects nothing; the device "blackbox" is a stable id of this device.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.tongdun.android.shell.exception.FMException;

import java.util.UUID;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";

    public static void init(Context context, String env) throws FMException {
    }

    public static String onEvent(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT + Build.MODEL;
        }
        return UUID.nameUUIDFromBytes(("td:" + id).getBytes()).toString();
    }
}
