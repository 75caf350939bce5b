package com.ixnolia.qktx;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnolia.qktx.lib.common.http.ApiService;
import com.ixnolia.qktx.lib.common.http.interceptor.SignInterceptor;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.http.RetrofitClient;
import com.ixnolia.qktx.processweb.service.WebViewService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * The host's part for tests and the start: the API server stand-in, once per JVM, with the app's
 * base-URL setting pointed at it (call start() from @BeforeClass, before the application is
 * created), and a device that has an id, whose user allows the permissions the app asks for and
 * whose system resolves activities from the manifest and binds the app's services (device() in @Before).
 */
public final class TestServer {

    public static ApiServer server;

    private static ServiceController<WebViewService> webService;

    public static synchronized String start() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty(MyApplication.API_BASE_PROPERTY, server.baseUrl());
        }
        return server.baseUrl();
    }

    /** Lets the main looper run, while HTTP answers arrive, until the condition holds (or fails after ~5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper run for the given time of the app's clock. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Asks the server stand-in directly, as another client would (a POST when a form is given). */
    public static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A user signed in with the SMS code the server issued, kept as the app keeps it; returns the token. */
    static String smsLogin(String mobile) throws Exception {
        ApiService api = (ApiService) RetrofitClient.instanc(ApiService.class, new SignInterceptor()).obtainService();
        api.getMsgCode(mobile).blockingFirst();
        UserBean bean = api.getUserLogin(mobile, server.state().smsCode(mobile), "", "", 0, "", "", "", "").blockingFirst();
        UserStore.get().setUserStore(new Gson().toJson(bean.getData()));
        return UserStore.get().getUserToken();
    }

    /** A user signed in through the server's WeChat login, kept as the app keeps it; returns the token. */
    static String wechatLogin(String wxId) throws Exception {
        String info = "{\"unionid\":\"" + wxId + "\",\"openid\":\"" + wxId + "\",\"nickName\":\"" + wxId + "\"}";
        JsonObject answer = new JsonParser().parse(http("userCenter/userLogin", "authType=2&wxUserInfo=" + URLEncoder.encode(info, "UTF-8"))).getAsJsonObject();
        UserStore.get().setUserStore(answer.get("data").toString());
        return UserStore.get().getUserToken();
    }

    public static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d3c0a1b2e4f6789");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        // A device starts only the activities its manifest declares, and the system's own screens:
        // the permission prompt and the share chooser.
        Shadows.shadowOf(app).checkActivities(true);
        String controller = app.getPackageManager().getPermissionControllerPackageName();
        for (Intent system : new Intent[]{new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS).setPackage(controller), new Intent(Intent.ACTION_CHOOSER)}) {
            ResolveInfo screen = new ResolveInfo();
            screen.activityInfo = new ActivityInfo();
            screen.activityInfo.packageName = system.getPackage() != null ? system.getPackage() : "android";
            screen.activityInfo.name = system.getAction();
            Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(system, screen);
        }
        // A device runs one application per process; Robolectric makes one per test, while ARouter
        // and the preferences keep what they got from the first.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        SharedPreferencesMgr.init(app, "qktx");
        // The system's part of bindService: the app's WebViewService answers its action.
        // The previous test's service goes, as a process's one service would stay the only one.
        if (webService != null) {
            webService.destroy();
        }
        Intent bind = new Intent("com.ixnolia.qktx.remoteservice").setPackage(app.getPackageName());
        webService = Robolectric.buildService(WebViewService.class, bind).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, WebViewService.class),
                webService.get().onBind(bind));
    }
}
