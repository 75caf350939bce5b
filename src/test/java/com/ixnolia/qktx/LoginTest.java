package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.ixnolia.qktx.activity.LoginWxActivity;
import com.ixnolia.qktx.app.login.activity.NewBindPhoneActivity;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.lib.common.dialogview.PopupExtDialogView;
import com.ixnolia.qktx.lib.common.help.login.LoginViewController;
import com.ixnolia.qktx.lib.common.http.ApiService;
import com.ixnolia.qktx.lib.common.http.interceptor.SignInterceptor;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.http.RetrofitClient;
import com.ixnolia.qktx.refactor.NewsArticleActivity;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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


import server.State;

/** Log in by phone and SMS code or by WeChat; bind a phone number. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        TestServer.device();
        // Each login test starts logged out, whatever the tests before it left stored.
        UserStore.get().clearAllUserStore();
    }

    @After
    public void end() {
        config("useOldVersionLogin", 0);
        config("aliMobileAuthEnable", 0);
        // The controller is a singleton that outlives the test's application: drop the pending action of this test.
        LoginViewController.get().checkLoginCallBack = null;
    }

    /** Collecting while logged out opens the login; the SMS code the server sent logs in, the screen closes and the collect goes on. */
    @Test
    public void phoneLoginResumesPendingAction() throws Exception {
        loadConfig();
        Activity article = openArticle(103);
        article.findViewById(R.id.img_news_bottom_right_img_collect).performClick();
        Activity login = nextActivity();
        assertTrue(login instanceof NewLoginActivity);
        login.findViewById(R.id.iv_switch_mobile_login).performClick();
        idle(300);
        String mobile = "13900000901";
        sendCode(login, mobile);
        enterCode(login, state().smsCode(mobile));
        waitFor(login::isFinishing);
        assertEquals(mobile, state().mobile(UserStore.get().getUserToken()));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String token = UserStore.get().getUserToken();
        waitFor(() -> {
            synchronized (state()) {
                return state().events.stream().anyMatch(e -> "user/IshumeiLogin.do".equals(e.get("type")) && token.equals(e.get("token")));
            }
        });
    }

    /** Without WeChat login the phone page comes first; a number that is not 11 digits from 1 gets no code, a wrong code logs nobody in. */
    @Test
    public void badNumberAndWrongCodeAreRefused() throws Exception {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_et_mobile)).setText("1390000090");
        login.findViewById(R.id.activity_login_mobile_next).performClick();
        idle(300);
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(login.findViewById(R.id.verification_code_msg));
        String mobile = "13900000902";
        sendCode(login, mobile);
        String code = state().smsCode(mobile);
        enterCode(login, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserStore.get().isLogin());
    }

    /** The 福利 tab of a logged-out user opens the WeChat page, which logs in with the identity WeChat gives. */
    @Test
    public void weChatLogin() throws Exception {
        loadConfig();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().performClick();
        Activity login = nextActivity();
        login.findViewById(R.id.login_wechat_login_bt).performClick();
        waitFor(login::isFinishing);
        assertNotNull(state().mobile(UserStore.get().getUserToken()));
    }

    /** With the config's old-version login, the login opens the old WeChat screen, which logs in through user/wxLogin.do and hands the new token to the open web pages once. */
    @Test
    public void oldVersionWeChatLogin() throws Exception {
        config("useOldVersionLogin", 1);
        loadConfig();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView().performClick();
        Activity login = nextActivity();
        assertTrue(login instanceof LoginWxActivity);
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            login.findViewById(R.id.login_wx_login).performClick();
            waitFor(login::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertNotNull(state().mobile(UserStore.get().getUserToken()));
        assertEquals(Collections.singletonList(UserStore.get().getUserToken()), events.tokens);
    }

    public static class LoginEvents {
        final List<String> tokens = new ArrayList<>();

        @Subscribe
        public void on(BusEvent.LoginEvent event) {
            tokens.add(event.getBundle().getString("USER_TOKEN"));
        }
    }

    /** A WeChat user binds a free number: number auth is on in the config but not available, so an SMS code binds it. */
    @Test
    public void bindPhoneNumber() throws Exception {
        config("aliMobileAuthEnable", 1);
        loadConfig();
        String token = weChatUser("t-bind-1");
        Activity bind = Robolectric.buildActivity(NewBindPhoneActivity.class).setup().get();
        String mobile = "13900000903";
        ((EditText) bind.findViewById(R.id.et_fragment_bind_mobile)).setText(mobile);
        bind.findViewById(R.id.bt_fragment_bind_mobile_next).performClick();
        waitFor(() -> state().smsCode(mobile) != null);
        idle(300);
        enterCode(bind, state().smsCode(mobile));
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, state().mobile(token));
    }

    /** Binding a number that another account has brings the server's merge dialog; merging moves the number here. */
    @Test
    public void takenNumberOffersMerge() throws Exception {
        String mobile = "13900000904";
        phoneUser(mobile);
        String token = weChatUser("t-merge-1");
        Activity bind = Robolectric.buildActivity(NewBindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_fragment_bind_mobile)).setText(mobile);
        bind.findViewById(R.id.bt_fragment_bind_mobile_next).performClick();
        waitFor(() -> state().smsCode(mobile) != null);
        idle(300);
        enterCode(bind, state().smsCode(mobile));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupExtDialogView && ShadowDialog.getLatestDialog().isShowing());
        Dialog merge = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已绑定其他账号，是否合并到当前账号？", ((TextView) merge.findViewById(R.id.tv_merger_context)).getText().toString());
        assertEquals("", state().mobile(token));
        merge.findViewById(R.id.view_dialog_ok).performClick();
        waitFor(bind::isFinishing);
        assertEquals(mobile, state().mobile(token));
    }

    private static State state() {
        return TestServer.server.state();
    }

    private static void config(String key, int value) {
        synchronized (state()) {
            state().seed.getAsJsonObject("config").addProperty(key, value);
        }
    }

    private static void loadConfig() throws InterruptedException {
        AppConfigStore.get().loadConfigForService(null);
        waitFor(() -> AppConfigStore.get().getConfigModel().getWxLoginUsable() != 0);
    }

    private static Activity openArticle(int id) {
        NewsConfigModel model = new NewsConfigModel();
        model.setNewsId(id);
        model.setWebUrl(TestServer.server.baseUrl() + "article/" + id + ".html");
        return Robolectric.buildActivity(NewsArticleActivity.class, new Intent().putExtra("configModel", model)).setup().get();
    }

    /** Types the number on the phone page and waits for the code page the server's SMS leads to. */
    private static void sendCode(Activity login, String mobile) throws InterruptedException {
        ((EditText) login.findViewById(R.id.activity_login_et_mobile)).setText(mobile);
        login.findViewById(R.id.activity_login_mobile_next).performClick();
        waitFor(() -> state().smsCode(mobile) != null && login.findViewById(R.id.verification_code_msg) != null);
        idle(300);
    }

    private static void enterCode(Activity activity, String code) {
        ViewGroup boxes = activity.findViewById(R.id.verification_code_msg);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    private static ApiService api() {
        return (ApiService) RetrofitClient.instanc(ApiService.class, new SignInterceptor()).obtainService();
    }

    /** Setup: an account with this number exists on the server. */
    private static void phoneUser(String mobile) {
        api().getMsgCode(mobile).blockingFirst();
        api().getUserLogin(mobile, state().smsCode(mobile), null, null, 0, null, null, null, null).blockingFirst();
    }

    /** Setup: this device is logged in as a WeChat account without a number; gives its token. */
    private static String weChatUser(String unionId) {
        String info = "{\"unionid\":\"" + unionId + "\",\"openid\":\"o-" + unionId + "\",\"nickName\":\"" + unionId + "\"}";
        UserBean bean = api().getUserLogin(null, null, null, null, 2, info, null, null, null).blockingFirst();
        UserStore.get().setUserStore(new Gson().toJson(bean.getData()));
        return UserStore.get().getUserToken();
    }

    @SuppressWarnings("unchecked")
    private static Activity nextActivity() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup().get();
    }
}
