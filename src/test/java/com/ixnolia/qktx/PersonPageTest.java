package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolia.qktx.app.login.activity.NewBindPhoneActivity;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.refactor.person_module.NewPersonFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J12: the 我的 account page. */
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

    /** The 我的 tab shows the user's coins and the server's menu and ad rows; an H5 entry opens its page, a native one its screen. */
    @Test
    public void meTabShowsAccountAndOpensAnH5Entry() throws Exception {
        String token = AddCoinTest.login("person-page-1");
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
        AddCoinTest.login("person-page-3");
        main.restart().resume();
        waitFor(() -> "person-page-3".contentEquals(((TextView) page.findViewById(R.id.tv_user_name)).getText()));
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
