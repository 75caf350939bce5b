package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.dialog.HomeRedPackageNewDialog;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityDialog;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityImageView;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.web.CustomeWebActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;

import server.State;

/** Server-driven pop-ups over the main screen, their buttons, and the forced login on result 10000. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupTest {
    private static JsonArray seedPopups;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        TestServer.device();
    }

    @After
    public void after() {
        seedPopupsBack();
    }

    static void seedPopupsBack() {
        synchronized (TestServer.server.state()) {
            if (seedPopups != null) TestServer.server.state().seed.add("popups", seedPopups);
        }
    }

    @Test
    public void imagePopupShowsOverTheMainScreenAndItsTapOpensItsPage() throws Exception {
        String userId = login("jobh-popup-image");
        String page = TestServer.server.baseUrl() + "h5/task.html";
        due(image(1801, "{routeType: 1, h5Url: '" + page + "', needLogin: 0}"));
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();

        ActivityDialog dialog = dialog(ActivityDialog.class, d -> true);
        assertSame(main, dialog.getQkContext());
        View image = dialog.findViewById(R.id.activity_content);
        assertTrue(image instanceof ActivityImageView);
        waitFor(() -> popupCount("u" + userId, 1801) == 1);

        image.performClick();
        Intent opened = started(i -> i.getComponent() != null && CustomeWebActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(page, opened.getStringExtra("mUrl"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void awardPopupButtonBringsTheMainScreenToTheTabItNames() throws Exception {
        login("jobh-popup-tab");
        String extData = "{reward: '50', title: '阅读奖励', description: '继续阅读可得更多金币', buttonTitle: '去看视频',"
                + " buttonAction: 2, articleData: [{articleType: 2}], normalAdvertData: [{adAccessType: 2, index: 1, title: '自营', imageLists: ['img/ad.png'], impTracking: []}]}";
        due(json("{activityId: 1802, displayStyle: 0, contentType: 2, containerIdentifier: 'mainPage', nextDisplayTime: 2,"
                + " position: 0, size: {wideRate: 0.8, wideHighRate: 0.8}, hasBlackBackground: 1, hasCloseButton: 0,"
                + " clickBackgroundClose: 0, closeWhenLeave: 1, contentData: {nativeIdentifier: 'integralPointAlert',"
                + " imageUrl: '', h5Url: '', extData: " + new JsonPrimitive(extData) + "}, routeAction: {routeType: 0, needLogin: 0}}"));
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();

        ActivityDialog dialog = dialog(ActivityDialog.class, d -> true);
        assertEquals("50", String.valueOf(((TextView) dialog.findViewById(R.id.tv_time_award_content_number)).getText()));
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent intent = started(i -> "com.ixnolia.qktx.mainactivity".equals(i.getAction()));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NewMainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        main.newIntent(intent);
        TabLayout tabs = main.get().findViewById(R.id.tab_layout);
        assertEquals(app.getString(R.string.tab_video), tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
    }

    @Test
    public void answer10000ForAStaleSessionLogsOutAndOpensLogin() throws Exception {
        UserStore.get().setUserStore("{\"token\":\"jobh-stale-token\",\"userId\":\"9999\",\"name\":\"jobh\"}");
        due(redPacket(1803));
        Robolectric.buildActivity(NewMainActivity.class).setup();
        HomeRedPackageNewDialog packet = dialog(HomeRedPackageNewDialog.class, d -> true);
        assertTrue(UserStore.get().isLogin());

        packet.findViewById(R.id.img_open).performClick();
        started(i -> i.getComponent() != null && NewLoginActivity.class.getName().equals(i.getComponent().getClassName()));
        assertFalse(UserStore.get().isLogin());
        assertEquals("packet/receiveRegisterPacket.json", SharedPreferencesMgr.getString("checkLoginUrl", ""));
    }

    /** An H5 page's qk_show_activity shows the pop-up over that page, the container its page id names. */
    @Test
    public void h5PageShowsItsPopup() throws Exception {
        WebBridgeTest.host();
        CustomeWebActivity page = WebBridgeTest.open(TestServer.server.baseUrl() + "h5/task.html");
        JsonObject data = image(1804, "{routeType: 0, needLogin: 0}");
        data.addProperty("containerIdentifier", "normalWebView");
        WebBridgeTest.send(page, "qk_show_activity", new JSONObject().put("owner", "normalWebView").put("activityData", new JSONObject(data.toString())), null);
        assertSame(page, dialog(ActivityDialog.class, d -> true).getQkContext());
    }

    // ---- helpers, shared with RedPacketTest ----

    /** The server's pop-ups become these, each due once per viewer on the main screen's coin-box answer. */
    static void due(JsonObject... activityData) {
        synchronized (TestServer.server.state()) {
            JsonObject seed = TestServer.server.state().seed;
            if (seedPopups == null) seedPopups = seed.getAsJsonArray("popups");
            JsonArray list = new JsonArray();
            for (JsonObject data : activityData) {
                list.add(json("{paths: ['currency/currencySign'], times: 1, activityData: " + data + "}"));
            }
            seed.add("popups", list);
        }
    }

    static JsonObject image(int id, String routeAction) {
        return json("{activityId: " + id + ", displayStyle: 0, contentType: 0, containerIdentifier: 'mainPage', nextDisplayTime: 2,"
                + " position: 0, size: {wideRate: 0.8, wideHighRate: 1.25}, hasBlackBackground: 1, hasCloseButton: 1,"
                + " clickBackgroundClose: 1, closeWhenLeave: 1, contentData: {imageUrl: '" + TestServer.server.baseUrl()
                + "img/popup_" + id + ".png', h5Url: '', nativeIdentifier: '', extData: ''}, routeAction: " + routeAction + "}");
    }

    static JsonObject redPacket(int id) {
        return json("{activityId: " + id + ", displayStyle: 0, contentType: 2, containerIdentifier: 'mainPage', nextDisplayTime: 2,"
                + " hasBlackBackground: 1, hasCloseButton: 1, clickBackgroundClose: 0, closeWhenLeave: 1,"
                + " contentData: {nativeIdentifier: 'redPackage', imageUrl: '', h5Url: '', extData: ''}}");
    }

    /** A user signed in on this device through the server's WeChat login; returns the user id. */
    static String login(String wxId) throws Exception {
        TestServer.wechatLogin(wxId);
        return String.valueOf(UserStore.get().getUserId());
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    static int popupCount(String viewer, int activityId) {
        try {
            Field counts = State.class.getDeclaredField("popupCounts");
            counts.setAccessible(true);
            synchronized (TestServer.server.state()) {
                return ((Map<String, Integer>) counts.get(TestServer.server.state())).getOrDefault(viewer + "#" + activityId, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a showing dialog of this type that matches. */
    static <T extends Dialog> T dialog(Class<T> type, Predicate<T> which) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing() && which.test(type.cast(d))) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Waits for the app to start an activity whose intent matches, passing over the others. */
    static Intent started(Predicate<Intent> which) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (which.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
