package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolia.qktx.activity.FavoritesActivity;
import com.ixnolia.qktx.activity.HistoryRecordActivity;
import com.ixnolia.qktx.activity.SettingActivity;
import com.ixnolia.qktx.activity.UserInfoActivity;
import com.ixnolia.qktx.app.login.activity.NewBindPhoneActivity;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.refactor.person_module.NewPersonFragment;
import com.ixnolia.qktx.refactor.person_module.view.PersonHistoryViewGroup;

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

import java.util.Collections;

/** The 我的 account page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class PersonPageTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        TestServer.device();
        UserStore.get().clearAllUserStore();
    }

    @After
    public void close() {
        CommentTest.closeAll();
    }

    /** The 我的 tab shows the user's coins and the server's menu and ad rows; an H5 entry opens its page, a native one its screen. */
    @Test
    public void meTabShowsAccountAndOpensAnH5Entry() throws Exception {
        String token = TestServer.wechatLogin("person-page-1");
        AddCoinTest.http("currency/currencySign?token=" + token, "isClick=1");
        View page = openMeTab();
        waitFor(() -> page.findViewById(R.id.tv_coin_count) != null
                && "50".contentEquals(((TextView) page.findViewById(R.id.tv_coin_count)).getText()));
        assertEquals("person-page-1", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        assertNotNull(text(page, "兑换提现"));
        assertNotNull(text(page, "邀请好友赚金币"));
        assertNotNull(text(page, "邀请好友一起赚金币"));

        tap(text(page, "我的钱包"));
        Intent h5 = SplashTest.nextStarted();
        assertEquals(TestServer.server.baseUrl() + "h5/wallet.html", h5.getStringExtra("mUrl"));
        tap(text(page, "绑定手机号"));
        assertEquals(NewBindPhoneActivity.class.getName(), SplashTest.nextStarted().getComponent().getClassName());
    }

    /** Logged out, the header offers login and an entry that needs login opens the login screen. */
    @Test
    public void loggedOutEntryAsksToLogIn() throws Exception {
        View page = openMeTab();
        waitFor(() -> text(page, "我的钱包") != null);
        assertTrue(page.findViewById(R.id.tv_login).isShown());
        tap(text(page, "我的钱包"));
        assertEquals(NewLoginActivity.class.getName(), SplashTest.nextStarted().getComponent().getClassName());
    }

    /** Back on the main screen from logging in, the 我的 page shows the user at once. */
    @Test
    public void meTabShowsTheUserOnReturnFromLogin() throws Exception {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        View page = openMeTab(main.get());
        waitFor(() -> page.findViewById(R.id.tv_login).isShown());
        tap(page.findViewById(R.id.tv_login));
        assertEquals(NewLoginActivity.class.getName(), SplashTest.nextStarted().getComponent().getClassName());
        main.pause().stop();
        TestServer.wechatLogin("person-page-2");
        main.restart().resume();
        waitFor(() -> "person-page-2".contentEquals(((TextView) page.findViewById(R.id.tv_user_name)).getText()));
    }

    /** 我的收藏 lists the articles the user collected. */
    @Test
    public void favoritesListCollectedArticles() throws Exception {
        String token = TestServer.wechatLogin("person-page-3");
        AddCoinTest.http("task/addConnection.json", "type=1&taskId=102&token=" + token);
        AddCoinTest.http("task/addConnection.json", "type=1&taskId=106&token=" + token);
        View page = openMeTab();
        waitFor(() -> text(page, "我的收藏") != null);
        tap(text(page, "我的收藏"));
        FavoritesActivity favorites = CommentTest.launch(FavoritesActivity.class, SplashTest.nextStarted());
        RecyclerView list = favorites.findViewById(R.id.recycler_favorites);
        waitFor(() -> list.getChildCount() == 2);
        assertNotNull(text(list, "新款折叠屏手机上手体验"));
        assertNotNull(text(list, "春季养生：早睡早起身体好"));
    }

    /** Articles opened show in 历史记录, the latest first; clearing it after the confirm empties it on the server too. */
    @Test
    public void historyListsReadArticlesAndClears() throws Exception {
        String token = TestServer.wechatLogin("person-page-4");
        CommentTest.openArticle(102);
        CommentTest.openArticle(106);
        View page = openMeTab();
        waitFor(() -> text(page, "历史记录") != null);
        tap(text(page, "历史记录"));
        HistoryRecordActivity history = CommentTest.launch(HistoryRecordActivity.class, SplashTest.nextStarted());
        RecyclerView list = history.findViewById(R.id.recycler_history);
        waitFor(() -> list.getChildCount() == 2);
        assertNotNull(text(list.getChildAt(0), "春季养生：早睡早起身体好"));
        assertNotNull(text(list.getChildAt(1), "新款折叠屏手机上手体验"));

        history.findViewById(R.id.tv_clean_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_clean).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertTrue(history.findViewById(R.id.tv_history_empty).isShown());
        assertEquals(0, AddCoinTest.http("task/getReadRecord.json?token=" + token, null).getAsJsonArray("data").size());
    }

    /** 退出登录 in the header's settings logs the app out, and the server refuses the old token. */
    @Test
    public void settingsLogsOut() throws Exception {
        String token = TestServer.wechatLogin("person-page-5");
        View page = openMeTab();
        waitFor(() -> text(page, "person-page-5") != null);
        page.findViewById(R.id.img_setting).performClick();
        SettingActivity settings = CommentTest.launch(SettingActivity.class, SplashTest.nextStarted());
        settings.findViewById(R.id.tv_setting_logout).performClick();
        waitFor(settings::isFinishing);
        assertFalse(UserStore.get().isLogin());
        assertEquals(10000, AddCoinTest.http("task/getReadRecord.json?token=" + token, null).get("code").getAsInt());
    }

    /** A name saved on the user-info screen that the avatar opens shows on the 我的 page. */
    @Test
    public void userInfoNameShowsOnMePage() throws Exception {
        TestServer.wechatLogin("person-page-6");
        View page = openMeTab();
        waitFor(() -> text(page, "person-page-6") != null);
        page.findViewById(R.id.img_user_logo).performClick();
        UserInfoActivity info = CommentTest.launch(UserInfoActivity.class, SplashTest.nextStarted());
        waitFor(() -> text(info.getWindow().getDecorView(), "person-page-6") != null);
        info.findViewById(R.id.ll_user_info_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_name)).setText("新名字");
        dialog.findViewById(R.id.view_dialog_in_put_name_commint).performClick();
        waitFor(() -> text(info.getWindow().getDecorView(), "新名字") != null);
        View again = openMeTab();
        waitFor(() -> text(again, "新名字") != null);
    }

    /** A history row hidden while it had no tabs shows again when it is bound with tabs. */
    @Test
    public void historyRowShowsAgainWhenItsTabsComeBack() {
        PersonHistoryViewGroup row = new PersonHistoryViewGroup(RuntimeEnvironment.getApplication());
        row.setData(null, null);
        row.setData(Collections.singletonList(new FeatureItemsBean()), null);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    /** The main screen with its 我的 tab tapped; returns the account page's view. */
    private static View openMeTab() throws Exception {
        return openMeTab(Robolectric.buildActivity(NewMainActivity.class).setup().get());
    }

    private static View openMeTab(NewMainActivity main) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ((View) tabs.getTabAt(tabs.getTabCount() - 1).getCustomView().getParent()).performClick();
        idle(400);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof NewPersonFragment && f.isVisible()) return f.getView();
        throw new AssertionError("the account page is not shown");
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A finger's tap on the middle of this view, as the screen receives it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
