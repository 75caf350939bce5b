package com.ixnolia.qktx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnolia.qktx.activity.WxLoginThirdActivity;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.processweb.dialog.TextSizeDialog;
import com.ixnolia.qktx.refactor.NewsArticleActivity;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.task.FragmentDayTask;
import com.ixnolia.qktx.web.CustomeWebActivity;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;


/** H5 pages in CustomeWebActivity and the calls their script makes through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        host();
    }

    /** The stored user outlives the test's application: sign out for the tests that follow. */
    @After
    public void signOut() {
        UserStore.get().clearAllUserStore();
    }

    /** An H5 page opens by its route with the app's parameters and its title; its script gets the common parameters and closes the page. */
    @Test
    public void pageGetsParamsAndCloses() throws Exception {
        UserStore.get().clearAllUserStore();
        String url = TestServer.server.baseUrl() + "h5/task.html";
        CustomeWebActivity page = open(url);
        assertTrue(loadedUrl, loadedUrl.startsWith(url + "?token=") && loadedUrl.endsWith("&isJsBridge=true"));
        assertEquals("任务中心", ((TextView) page.findViewById(R.id.web_title)).getText().toString());

        JSONObject params = call(page, "qk_getParam", new JSONObject()).getJSONObject("responseData");
        assertEquals("5d3c0a1b2e4f6789", params.getString("android_id"));
        assertEquals("111", params.getString("versionCode"));
        // Logged out, the token is the device id.
        assertEquals(params.getString("deviceId"), params.getString("token"));
        assertEquals(1, new JSONObject(params.getString("apiAdvertData")).getInt("os"));

        assertEquals("Response from testJavaCallback", call(page, "qk_wv_close", new JSONObject()).getString("responseData"));
        assertTrue(page.isFinishing());
    }

    /** With the bridge and no own activity centre, a signed-in user's 福利 tab shows the activity centre in the main screen. */
    @Test
    public void bridgeTabShowsTheActivityCentre() throws Exception {
        String token = TestServer.smsLogin("13800000191");
        JsonObject config = TestServer.server.state().seed.getAsJsonObject("config");
        config.addProperty("IS_NEW_ACTIVITY", 0);
        try {
            AppConfigStore.get().loadConfigForService(null);
            assertTrue(waitFor(() -> AppConfigStore.get().getConfigModel().IS_NEW_ACTIVITY == 0));
        } finally {
            config.addProperty("IS_NEW_ACTIVITY", 1);
        }
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).getCustomView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) shown = fragment;
        }
        assertTrue(String.valueOf(shown), shown instanceof FragmentDayTask);
        String url = shadowOf(webView(shown.getView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppConfigStore.get().getConfigModel().getActivity_center() + "?token=" + token + "&"));
    }

    /** qk_openPage opens an H5 page (routeType 1) or an article (routeType 0, articleDetail); the old form without routeAction is refused. */
    @Test
    public void openPageOpensWhatItNames() throws Exception {
        CustomeWebActivity page = open(TestServer.server.baseUrl() + "h5/task.html");
        String wallet = TestServer.server.baseUrl() + "h5/wallet.html";
        JSONObject h5 = new JSONObject().put("routeType", 1).put("h5Url", wallet);
        send(page, "qk_openPage", new JSONObject().put("routeAction", h5.toString()), null);
        Intent next = nextStarted();
        assertEquals("com.ixnolia.qktx.web.custom", next.getAction());
        CustomeWebActivity walletPage = Robolectric.buildActivity(CustomeWebActivity.class, next).create().get();
        assertTrue(shadowOf(webView(walletPage.getWindow().getDecorView())).getLastLoadedUrl().startsWith(wallet + "?"));

        JSONObject ext = new JSONObject().put("taskId", "104").put("taskUrl", TestServer.server.baseUrl() + "article/104.html").put("isForward", 1);
        JSONObject article = new JSONObject().put("routeType", 0).put("nativeIdentifier", "articleDetail").put("extParams", ext.toString());
        send(page, "qk_openPage", new JSONObject().put("routeAction", article.toString()), null);
        next = nextStarted();
        assertEquals(NewsArticleActivity.class.getName(), next.getComponent().getClassName());
        NewsConfigModel model = (NewsConfigModel) next.getSerializableExtra("configModel");
        assertEquals(104, model.getNewsId());
        assertTrue(model.isAllowForward());

        send(page, "qk_openPage", new JSONObject().put("url", wallet), null);
        assertTrue(waitFor(() -> "使用了旧的openPage交互需要更新".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The page turns on its clean button and font-size panel; they call its clearall() and changeSize(n). */
    @Test
    public void cleanAndFontSizeControls() throws Exception {
        CustomeWebActivity page = open(TestServer.server.baseUrl() + "h5/message.html");
        ShadowWebView web = shadowOf(webView(page.getWindow().getDecorView()));
        View clean = page.findViewById(R.id.tool_right);
        assertEquals(View.GONE, clean.getVisibility());
        send(page, "qk_show_clean", new JSONObject(), null);
        assertTrue(waitFor(() -> clean.getVisibility() == View.VISIBLE));
        clean.performClick();
        assertEquals("javascript:window.clearall()", web.getLastLoadedUrl());

        send(page, "qk_show_size_layout", new JSONObject(), null);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextSizeDialog && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_size_da).performClick();
        assertEquals("javascript:changeSize(2)", web.getLastLoadedUrl());
    }

    /** qk_login opens the login screen; back on the page after logging in, the script gets the login state and token. */
    @Test
    public void loginAnswersWhenThePageReturns() throws Exception {
        UserStore.get().clearAllUserStore();
        ActivityController<CustomeWebActivity> controller = Robolectric.buildActivity(CustomeWebActivity.class,
                new Intent("com.ixnolia.qktx.web.custom").putExtra("mUrl", TestServer.server.baseUrl() + "h5/coin.html")).setup();
        CustomeWebActivity page = controller.get();
        loaded(page);
        String callbackId = "js_cb_login";
        send(page, "qk_login", new JSONObject(), callbackId);
        Intent next = nextStarted();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());

        controller.pause();
        String token = TestServer.smsLogin("13900001601");
        controller.resume();
        ShadowWebView web = shadowOf(webView(page.getWindow().getDecorView()));
        assertTrue(waitFor(() -> web.getLastEvaluatedJavascript().contains(callbackId)));
        String js = web.getLastEvaluatedJavascript();
        JSONObject answer = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1)).getJSONObject("responseData");
        assertTrue(answer.getBoolean("isLogin"));
        assertEquals(token, answer.getString("token"));
    }

    /** qk_wechatAuth runs WeChat authorisation in WxLoginThirdActivity and hands the profile to the page as qk_setWechatInfo. */
    @Test
    public void wechatAuthHandsProfileToPage() throws Exception {
        CustomeWebActivity page = open(TestServer.server.baseUrl() + "h5/invite.html");
        send(page, "qk_wechatAuth", new JSONObject(), null);
        Intent next = nextStarted();
        assertEquals("com.ixnolia.qktx.wxloginthird", next.getAction());
        Activity auth = Robolectric.buildActivity(WxLoginThirdActivity.class, next).setup().get();
        ShadowWebView web = shadowOf(webView(page.getWindow().getDecorView()));
        assertTrue(waitFor(() -> web.getLastEvaluatedJavascript().contains("qk_setWechatInfo")));
        String js = web.getLastEvaluatedJavascript();
        JSONObject message = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals("local-5d3c0a1b2e4f6789", new JSONObject(message.getString("data")).getString("openid"));
        assertTrue(auth.isFinishing());
    }

    /** webUserBindWx binds the signed-in account to WeChat on the server, says so and reloads the page. */
    @Test
    public void bindWechatReachesServer() throws Exception {
        TestServer.smsLogin("13900001602");
        // A device of its own, so its WeChat identity is bound to no other account.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "b1d0000000001602");
        CustomeWebActivity page = open(TestServer.server.baseUrl() + "h5/wallet.html");
        WebView web = webView(page.getWindow().getDecorView());
        int reloads = shadowOf(web).getReloadInvocations();
        send(page, "webUserBindWx", new JSONObject(), null);
        assertTrue(waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    // ---- helpers (shared with PhotoViewTest and ShareTest) ----

    /** The device, plus the system's part that Robolectric lacks. */
    static void host() throws Exception {
        TestServer.device();
        // The server's config, as the splash screen loads it.
        AppConfigStore.get().loadConfigForService(null);
        assertTrue(waitFor(() -> AppConfigStore.get().getConfigModel().getwxLoginConfig() != null));
    }

    /** The URL the last page opened by open() loaded. */
    static String loadedUrl;

    static CustomeWebActivity open(String url) throws Exception {
        QKRouter.navigationH5WebView(url);
        Intent intent = nextStarted();
        assertEquals(CustomeWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CustomeWebActivity> controller = Robolectric.buildActivity(CustomeWebActivity.class, intent).create();
        WebView web = webView(controller.get().getWindow().getDecorView());
        loadedUrl = shadowOf(web).getLastLoadedUrl();
        CustomeWebActivity page = controller.start().postCreate(null).resume().visible().get();
        // The engine's part: the page's title.
        String html;
        try (InputStream in = new URL(loadedUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        loaded(page);
        return page;
    }

    /** The engine's part: the page reports its progress; past 80 the bridge injects its script. */
    static void loaded(Activity page) {
        WebView web = webView(page.getWindow().getDecorView());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }

    /** Sends a message the way WebViewJavascriptBridge.callHandler does (JSON to WVJBInterface.notice). */
    static void send(Activity page, String handler, Object data, String callbackId) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data);
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        Object bridge = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("WVJBInterface");
        bridge.getClass().getMethod("notice", String.class).invoke(bridge, message.toString());
    }

    /** Sends a message with a callback id and returns the bridge's answer to it (the object passed to _handleMessageFromJava). */
    static JSONObject call(Activity page, String handler, Object data) throws Exception {
        ShadowWebView web = shadowOf(webView(page.getWindow().getDecorView()));
        String callbackId = "js_cb_" + System.nanoTime();
        send(page, handler, data, callbackId);
        String prefix = "WebViewJavascriptBridge._handleMessageFromJava(";
        assertTrue("no answer to " + handler, waitFor(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains(callbackId)));
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(prefix));
        return new JSONObject(js.substring(prefix.length(), js.length() - 1));
    }

    static Intent nextStarted() throws InterruptedException {
        assertTrue("no activity started", waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) view).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return condition.getAsBoolean();
    }
}
