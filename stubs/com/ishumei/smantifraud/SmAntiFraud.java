// Stand-in for Shumei's anti-fraud SDK: collects nothing; the device id is a stable hash of this device's build.
package com.ishumei.smantifraud;

import android.os.Build;

import java.util.UUID;

public class SmAntiFraud {
    public static String getDeviceId() {
        return UUID.nameUUIDFromBytes(("sm:" + Build.FINGERPRINT + Build.MODEL + Build.BOARD).getBytes()).toString();
    }
}
