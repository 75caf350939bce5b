/*
 * Returns an identifier for the device. It uses the telephony device ID when phone-state
 * permission is granted and a non-empty ID is available. In every other case it uses the value
 * from Installation.id for the application.
 */
package com.ixnolia.qktx.lib.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixnolia.qktx.lib.common.application.QkApplication;

public class MobileUtils {


    public static String getIMEI() {
        // Without READ_PHONE_STATE the telephony ID is not asked for at all.
        if (ActivityCompat.checkSelfPermission(QkApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return Installation.id(QkApplication.getInstance());
        } else {
            final TelephonyManager tm = (TelephonyManager) QkApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if(tm==null){
                return Installation.id(QkApplication.getInstance());
            }else{
                String devID = tm.getDeviceId();
                // An empty ID is handled the same as a missing TelephonyManager.
                if(TextUtils.isEmpty(devID)){
                    return Installation.id(QkApplication.getInstance());
                }
                return devID;
            }
        }
    }

}
