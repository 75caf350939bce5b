package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static com.ixnolia.qktx.PopupTest.dialog;
import static com.ixnolia.qktx.PopupTest.due;
import static com.ixnolia.qktx.PopupTest.redPacket;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixnolia.qktx.dialog.HomeRedPackageNewDialog;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new user's red packet, offered by a pop-up on the main screen: open it, share it, double it once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketTest {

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
        PopupTest.seedPopupsBack();
    }

    @Test
    public void newUserOpensTheRedPacketAndDoublesItOnce() throws Exception {
        String userId = PopupTest.login("jobh-packet");
        due(redPacket(1811), redPacket(1812));
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeRedPackageNewDialog packet = dialog(HomeRedPackageNewDialog.class, d -> true);

        packet.findViewById(R.id.img_open).performClick();
        waitFor(() -> packet.findViewById(R.id.group_second).getVisibility() == View.VISIBLE);
        assertEquals("0.30", text(packet, R.id.tv_second_number));
        packet.findViewById(R.id.tv_second_share).performClick();
        waitFor(() -> packet.findViewById(R.id.group_third).getVisibility() == View.VISIBLE);
        assertEquals("0.60", text(packet, R.id.tv_third_number));
        assertEquals(0.60, money(), 1e-9);

        // The next pop-up offers it again: opening finds it taken and only closes the dialog.
        waitFor(() -> PopupTest.popupCount("u" + userId, 1811) == 1);
        main.findViewById(R.id.img_time).performClick();
        HomeRedPackageNewDialog again = dialog(HomeRedPackageNewDialog.class, d -> d != packet);
        again.findViewById(R.id.img_open).performClick();
        waitFor(() -> !again.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.group_first).getVisibility());
        assertEquals(0.60, money(), 1e-9);
    }

    private static String text(HomeRedPackageNewDialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    /** The user's cash as the server's person page reports it. */
    private static double money() throws Exception {
        String answer = TestServer.http("user/userPoint.do", "token=" + UserStore.get().getUserToken());
        return PopupTest.json(answer).getAsJsonObject("data").getAsJsonObject("userInfo").get("money").getAsDouble();
    }
}
