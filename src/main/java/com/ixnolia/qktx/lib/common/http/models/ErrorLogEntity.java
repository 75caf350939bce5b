/*
 * Builds an error log record of a user id, a type (network, local or share), an optional share
 * name and an exception text. setException turns a Throwable into that text by writing a device
 * and app-version header plus stack traces to a fixed file in external storage, then reading the
 * whole file back; if that fails it falls back to an in-memory trace with the same header.
 */
package com.ixnolia.qktx.lib.common.http.models;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.ixnolia.qktx.lib.common.application.QkApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorLogEntity {
    private String userId;
    private int type;
    private String exception;
    private String shareName;

    public static final int TYPE_NETWORK = 0;//网络请求
    public static final int TYPE_LOCAL = 1;//本地异常
    public static final int TYPE_SHARE = 2;//分享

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

    /**
     * A null Throwable sets a fixed placeholder message and skips all file work.
     */
    public void setException(Throwable ex) {
        if (ex == null) {
            exception = "没有获取到异常";
            return;
        }

        // If the package lookup fails these stay null and 0 and are printed that way in the
        // header.
        String versionName = null;
        int versionCode = 0;
        try {
            PackageManager pm=QkApplication.getInstance().getPackageManager();//得到包管理器
            PackageInfo pi=pm.getPackageInfo(QkApplication.getInstance().getPackageName(),0);//得到包相关信息

            if (pi != null) {
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("************* Crash Log Head ****************\n");
        sb.append("Device Manufacturer: " + Build.MANUFACTURER + "\n");
        sb.append("Device Model       : " + Build.MODEL + "\n");
        sb.append("Android Version    : " + Build.VERSION.RELEASE + "\n");
        sb.append("Android SDK        : " + Build.VERSION.SDK_INT + "\n");
        sb.append("App VersionName    : " + versionName + "\n");
        sb.append("App VersionCode    : " + versionCode + "\n");
        sb.append("************* Crash Log Head ****************\n\n");

        // The file is opened with append set to false, so each call overwrites it and only the
        // latest trace is read back.
        File crashFile = new File(Environment.getExternalStorageDirectory(), "umeng.bug");

        // The header is kept as its own string because sb is cleared later and the fallback path
        // still needs it.
        String head = sb.toString();
        PrintWriter pw=null;
        try {
            pw = new PrintWriter(new FileWriter(crashFile, false));
            pw.write(sb.toString());

            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();

            // 循环着把所有的异常信息写入文件中
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }

            // Flushing before opening the input stream makes sure the reader sees everything
            // written so far.
            pw.flush();

            sb.setLength(0);

            FileInputStream fis = new FileInputStream(crashFile);

            byte[] bytes = new byte[4096];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int length;

            // Reads in 4096-byte chunks into memory until read returns -1, so the string holds the
            // whole file however long.
            while ((length = fis.read(bytes)) != -1) {
                bos.write(bytes, 0, length);
            }

            exception = bos.toString();

            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Fills in the fallback only when the file read never produced a value, so a
            // successful read followed by a failing close keeps the file text.
            if (exception == null) {
                StringWriter sw = new StringWriter();
                PrintWriter fallback = new PrintWriter(sw);
                ex.printStackTrace(fallback);
                fallback.flush();
                exception = head + sw.toString();
            }
        } finally {
            if (pw != null) {
                pw.close();
            }
        }

    }
}
