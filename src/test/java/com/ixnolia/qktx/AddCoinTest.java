package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.dialog.coin.AddCoinLayout;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.refactor.main_module.widget.AddCoinButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;


/** The timed gold on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddCoinTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void device() throws Exception {
        TestServer.device();
        UserStore.get().clearAllUserStore();
        // A zone half an hour off whole hours: the countdown must not shift by it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Claiming shows the gold for a moment and adds it to the user's coins on the server; the button then counts
     * down, and a tap while waiting only says how long.
     */
    @Test
    public void claimGoldThenCountdown() throws Exception {
        String token = TestServer.wechatLogin("gold-claimer-1");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AddCoinButton button = main.findViewById(R.id.img_time);
        TextView time = button.findViewById(R.id.add_coin_time);
        waitFor(() -> "领取".contentEquals(time.getText()));
        assertEquals("50", ((TextView) button.findViewById(R.id.add_coin_num)).getText().toString());

        button.performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), AddCoinLayout.class) != null);
        assertEquals("50", find(main.getWindow().getDecorView(), AddCoinLayout.class).getTvNumber().getText().toString());
        waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("29", time.getText().toString().substring(0, 2));
        assertEquals(50, coins(token));
        waitFor(() -> find(main.getWindow().getDecorView(), AddCoinLayout.class) == null);

        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals("30分钟后可再次领取", ((TextView) waiting.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(50, coins(token));
    }

    /** A logged-out tap opens the login screen. */
    @Test
    public void loggedOutTapAsksToLogIn() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle(1000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        main.findViewById(R.id.img_time).performClick();
        assertEquals(NewLoginActivity.class.getName(), SplashTest.nextStarted().getComponent().getClassName());
    }

    /** The user's coins as the server reports them. */
    static int coins(String token) throws Exception {
        return http("user/userPoint.do?token=" + token, null).getAsJsonObject("data").getAsJsonObject("userInfo").get("point").getAsInt();
    }

    static JsonObject http(String path, String form) throws Exception {
        return new JsonParser().parse(TestServer.http(path, form)).getAsJsonObject();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
