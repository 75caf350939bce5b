package com.ixnolia.qktx;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import server.ApiServer;

/**
 * The host's part for tests and the start: the API server stand-in, once per JVM, with the app's
 * base-URL setting pointed at it (call start() from @BeforeClass, before the application is
 * created), and a device that has an id and whose user allows the permissions the app asks for.
 */
public final class TestServer {

    public static ApiServer server;

    public static synchronized String start() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty(MyApplication.API_BASE_PROPERTY, server.baseUrl());
        }
        return server.baseUrl();
    }

    public static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d3c0a1b2e4f6789");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        // A device runs one application per process; Robolectric makes one per test, while ARouter
        // keeps the context of the first.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }
}
