/*
 * Finds the current process's name by matching its pid against ActivityManager's list of running
 * processes. Returns null when no entry matches.
 */
package com.ixnolia.qktx.web.remote.pool;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

    public static String getProcessName(Context context) {
        //1.获得ActivityManager
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        //2. 遍历正在运行的进程，找到当前进程的进程名
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
