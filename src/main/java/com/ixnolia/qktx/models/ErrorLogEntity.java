/*
 * Builds an error report with a user id, a type code and an optional share name. setException
 * turns a Throwable into text: it writes a device and app header plus stack traces to a file in
 * external storage, then reads the whole file back into exception. If any step throws, it falls
 * back to an in-memory trace.
 */
package com.ixnolia.qktx.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.ixnolia.qktx.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorLogEntity {
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_NETWORK = 0;
    public static final int TYPE_LOCAL = 1;

    public ErrorLogEntity() {
    }

    public ErrorLogEntity(String userId, int type, String shareName) {
        this.userId = userId;
        this.type = type;
        this.shareName = shareName;
    }

    public ErrorLogEntity(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    private String userId;
    private String exception;
    private int type;//0:网络  1：本地  2：分享
    private String shareName;

    public void setException(Throwable throwable) {
        if (throwable == null) {
            // A null throwable gives a fixed placeholder message instead of a trace.
            exception = "没有获取到异常";
            return;
        }
        PrintWriter pw = null;

        try {
            int versionCode = 0;
            String versionName = null;

            try {
                // Version info is best effort: if the package lookup fails, versionName stays null
                // and versionCode stays 0 in the header.
                Context mContext = MyApplication.getContext();
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                if (pi != null) {
                    versionName = pi.versionName;
                    versionCode = pi.versionCode;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String head = "************* Crash Log Head ****************" + "\nDevice Manufacturer: " + Build.MANUFACTURER + "\nDevice Model       : "
                    + Build.MODEL + "\nAndroid Version    : " + Build.VERSION.RELEASE + "\nAndroid SDK        : " + Build.VERSION.SDK_INT + "\nApp VersionName    : "
                    + versionName + "\nApp VersionCode    : " + versionCode + "\n************* Crash Log Head ****************\n\n";


            // A fixed file name in the external storage root. Passing false to FileWriter
            // truncates the file, so each call replaces the previous log.
            File file = new File(Environment.getExternalStorageDirectory(), "umeng.bug");

            pw = new PrintWriter(new FileWriter(file, false));
            pw.write(head);

            // printStackTrace already prints the "Caused by" chain, so the loop below writes each
            // cause's trace again as a separate block.
            throwable.printStackTrace(pw);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            // Flushed before reading back so the file holds everything written; pw itself is
            // closed only in finally.
            pw.flush();


            //读取文件中的异常信息
            StringBuilder builder = new StringBuilder();
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(inputStream);
            int byteCount;
            char[] buffer = new char[1024 * 4];
            // Reads the file back in 4096-char chunks using the platform default charset.
            while ((byteCount = reader.read(buffer)) != -1) {
                builder.append(new String(buffer, 0, byteCount));
            }
            exception = builder.toString();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to printing the trace into a StringWriter when the file route fails, for
            // example when external storage cannot be written. This happens only while exception
            // is still null.
            if (exception == null) {
                StringWriter sw = new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                exception = sw.toString();
            }
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
}
