// Stand-in for the OpenInstall SDK facade: install attribution is a service not reached here; queries answer, on the main thread, with empty data and no error.
package com.fm.openinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getWakeUp(Intent intent, final AppWakeUpListener listener) {
        MAIN.post(() -> listener.onWakeUpFinish(new AppData(), null));
    }

    public static void getInstall(final AppInstallListener listener) {
        MAIN.post(() -> listener.onInstallFinish(new AppData(), null));
    }
}
