package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static com.ixnolia.qktx.WebBridgeTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.readtimer.view.TimerLayout;
import com.google.gson.Gson;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.business.CommentEvent;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.processweb.NewsProcessWebViewActivity;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.processweb.broadcast.H5Receiver;
import com.ixnolia.qktx.processweb.service.WebViewService;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** With the config's IS_BRIDGE false, H5 and article pages in the process web screens and their main-process service. */
@RunWith(RobolectricTestRunner.class)
public class ProcessWebTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        host();
    }

    @After
    public void end() {
        TestServer.server.state().seed.getAsJsonObject("config").addProperty("IS_BRIDGE", true);
    }

    /**
     * The 福利 tab of a logged-in user opens the person page, whose WVJB handler qk_getParam answers the page; its
     * reading ring is hidden and leaves taps where it sat to the page.
     */
    @Test
    public void personPageOpensAndAnswersGetParam() throws Exception {
        String token = TestServer.smsLogin("13800000181");
        loadConfig();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().performClick();
        Activity page = start();
        assertTrue(page instanceof PersonProcessWebViewActivity);
        assertEquals(TestServer.server.baseUrl() + "h5/task.html", page.getIntent().getStringExtra("mUrl"));
        JSONObject answer = call(page, "qk_getParam", "{}");
        assertEquals(token, new JSONObject(answer.getString("responseData")).getString("token"));
        TimerLayout timer = page.findViewById(R.id.root_view);
        View ring = timer.getCircleProgressView();
        assertEquals(View.GONE, ring.getVisibility());
        assertTrue(ring.getWidth() > 0);
        assertFalse(timer.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ring.getX() + 1, ring.getY() + 1, 0)));
    }

    /** A comment written on the article page goes through WebViewService to the server, and the page counts it. */
    @Test
    public void articleCommentGoesThroughWebViewService() throws Exception {
        TestServer.smsLogin("13800000182");
        loadConfig();
        int before = api("task/getArticleInfo.do?taskId=112").getJSONObject("data").getInt("comments");
        NewsProcessWebViewActivity.startActivity(RuntimeEnvironment.getApplication(), TestServer.server.baseUrl() + "article/112.html",
                null, "雨季出行安全小贴士", 20, "", 112, 0, false);
        Activity page = start();
        assertTrue(page instanceof NewsProcessWebViewActivity);
        page.findViewById(R.id.view_news_bottom_comment_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText("下雨天少出门");
        dialog.findViewById(R.id.bt_send).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, api("task/getArticleInfo.do?taskId=112").getJSONObject("data").getInt("comments"));
        assertEquals(String.valueOf(before + 1), ((TextView) page.findViewById(R.id.tv_news_message_num)).getText().toString());
    }

    /** Logged out, WebViewService sends no comment: it answers "请登录" and opens the login screen. */
    @Test
    public void loggedOutCommentAsksToLogIn() throws Exception {
        UserStore.get().clearAllUserStore();
        loadConfig();
        int before = api("task/getArticleInfo.do?taskId=111").getJSONObject("data").getInt("comments");
        NewsProcessWebViewActivity.startActivity(RuntimeEnvironment.getApplication(), TestServer.server.baseUrl() + "article/111.html",
                null, "智能手表能替代体检吗", 20, "", 111, 0, false);
        Activity page = start();
        page.findViewById(R.id.view_news_bottom_comment_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText("有用");
        dialog.findViewById(R.id.bt_send).performClick();
        waitFor(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(start() instanceof NewLoginActivity);
        assertEquals(before, api("task/getArticleInfo.do?taskId=111").getJSONObject("data").getInt("comments"));
    }

    /** A comment event of the main process goes to the web process as a broadcast that H5Receiver puts back on EventBus. */
    @Test
    public void mainProcessCommentEventReachesH5Receiver() {
        Application app = RuntimeEnvironment.getApplication();
        CommentData data = new Gson().fromJson("{\"commentId\":7,\"taskId\":112,\"context\":\"好文\"}", CommentData.class);
        EventBus.getDefault().post(new CommentEvent(CommentEvent.TYPE_COMMENT_SUCCESS, data));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals(H5Receiver.class.getName(), broadcast.getComponent().getClassName());
        // The system hands the broadcast to the receiver in the web process.
        Subscriber web = new Subscriber();
        EventBus.getDefault().register(web);
        try {
            new H5Receiver().onReceive(app, broadcast);
        } finally {
            EventBus.getDefault().unregister(web);
        }
        assertEquals(CommentEvent.TYPE_COMMENT_SUCCESS, web.received.type);
        assertEquals("好文", web.received.data.getContext());
    }

    public static class Subscriber {
        CommentEvent received;

        @Subscribe
        public void on(CommentEvent event) {
            received = event;
        }
    }

    // ---- helpers (shared with SearchTest and NovelTaskTest) ----

    static void host() throws Exception {
        TestServer.device();
    }

    /** The server's config with IS_BRIDGE false, loaded as the splash screen loads it. */
    static void loadConfig() throws Exception {
        TestServer.server.state().seed.getAsJsonObject("config").addProperty("IS_BRIDGE", false);
        AppConfigStore.get().loadConfigForService(null);
        waitFor(() -> !AppConfigStore.get().getConfigModel().IS_BRIDGE);
    }

    /** A GET answer of the server, as JSON. */
    static JSONObject api(String path) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(TestServer.server.baseUrl() + path).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Builds the activity that the app started last, resolving an implicit intent through the manifest. */
    @SuppressWarnings("unchecked")
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity answers " + intent, info);
            name = info.activityInfo.name;
        }
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
    }

    /** Sends a message as the page's WebViewJavascriptBridge.callHandler does, lets the page finish, returns the answer. */
    static JSONObject call(Activity page, String handler, String data) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        String callbackId = send(page, handler, data);
        shadow.getWebViewClient().onPageFinished(web, web.getUrl());
        waitFor(() -> shadow.getLastEvaluatedJavascript() != null && shadow.getLastEvaluatedJavascript().contains(callbackId));
        String js = shadow.getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /** The page's script calls a native handler through the bridge's JS interface; returns the message's callback id. */
    static String send(Activity page, String handler, Object data) throws Exception {
        String callbackId = "js_cb_" + System.nanoTime();
        JSONObject message = new JSONObject().put("handlerName", handler).put("callbackId", callbackId).put("data", data);
        Object bridge = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, message.toString());
        return callbackId;
    }
}
