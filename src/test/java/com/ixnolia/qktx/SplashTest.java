package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnolia.qktx.activity.AppUpdateActivity;
import com.ixnolia.qktx.activity.SplashActivity;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.refactor.main_module.fragment.MainFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The launcher, the config, the open-screen ad, the permissions and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        TestServer.device();
    }

    /** The server's image ad shows with its skip countdown and is reported; when it ends the main screen opens on 资讯. */
    @Test
    public void launcherShowsServerAdThenMainScreenOnHome() throws Exception {
        int events = TestServer.server.state().events.size();
        SplashActivity splash = launchLauncher();
        waitFor(() -> splash.findViewById(R.id.splash_api_relayout).getVisibility() == View.VISIBLE);
        TextView skip = splash.findViewById(R.id.skip_view);
        waitFor(() -> skip.getText().toString().matches("点击跳过\\d"));
        waitFor(() -> ((ImageView) splash.findViewById(R.id.splash_api_image)).getDrawable() != null);
        assertTrue(recorded(events, "task/adsReport.do", "eventType", "load"));
        assertTrue(recorded(events, "track/imp", "ad", "splash"));

        Intent next = nextStarted();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("资讯", "视频", "福利", "我的"), tabNames(tabs));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MainFragment);
        idle(1000); // the feed's requests land here, not in the next test's start
    }

    /** Tapping the ad opens the main screen with the ad's landing page on top and calls its click tracker. */
    @Test
    public void tappingTheAdOpensItsLandingPage() throws Exception {
        int events = TestServer.server.state().events.size();
        SplashActivity splash = launchLauncher();
        waitFor(() -> splash.findViewById(R.id.splash_api_relayout).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.splash_api_image).performClick();

        Intent landing = nextStarted(); // the last one started
        assertEquals(ADWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(TestServer.server.baseUrl() + "h5/task.html", landing.getStringExtra("mUrl"));
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> recorded(events, "track/clk", "ad", "splash"));
        waitFor(() -> recorded(events, "task/adsReport.do", "eventType", "click"));
    }

    /**
     * Without an ad the splash waits only for the answer to its three permission requests, a denial
     * included; a config without activity_center gives the main screen three tabs.
     */
    @Test
    public void withoutAdItLeavesOnThePermissionAnswer() throws Exception {
        JsonObject seed = TestServer.server.state().seed;
        JsonElement[] kept = new JsonElement[2];
        seed(() -> {
            kept[0] = seed.remove("openScreenAd");
            kept[1] = seed.getAsJsonObject("config").remove("activity_center");
        });
        try {
            for (String p : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}) {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(p);
            }
            SplashActivity splash = launchLauncher();
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked));
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
            waitFor(() -> splash.checkAdisTimeOut && AppConfigStore.get().getConfigModel().getActivity_center() == null);
            idle(1000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(View.GONE, splash.findViewById(R.id.splash_api_relayout).getVisibility());

            int[] denied = new int[asked.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            splash.onRequestPermissionsResult(1024, asked, denied);
            Intent next = nextStarted();
            NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
            TabLayout tabs = main.findViewById(R.id.tab_layout);
            assertEquals(Arrays.asList("资讯", "视频", "我的"), tabNames(tabs));
            assertEquals(0, tabs.getSelectedTabPosition());
        } finally {
            seed(() -> {
                seed.add("openScreenAd", kept[0]);
                seed.getAsJsonObject("config").add("activity_center", kept[1]);
            });
        }
    }

    /** An update in the config reaches the main screen, which opens the update prompt with its URL and text. */
    @Test
    public void updateInConfigOpensTheUpdatePrompt() throws Exception {
        JsonObject config = TestServer.server.state().seed.getAsJsonObject("config");
        seed(() -> {
            config.addProperty("AD_IS_UPDATE", 1);
            config.addProperty("AD_UPDATE_URL", TestServer.server.baseUrl() + "apk/news-2.4.7.apk");
            config.addProperty("AD_UPDATE_CONTENT", "修复已知问题");
        });
        try {
            launchLauncher();
            Intent next = nextStarted();
            Robolectric.buildActivity(NewMainActivity.class, next).setup();
            Intent update = nextStarted();
            assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
            assertEquals(TestServer.server.baseUrl() + "apk/news-2.4.7.apk", update.getStringExtra("updata_url"));
            AppUpdateActivity prompt = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
            assertEquals("修复已知问题", ((TextView) prompt.findViewById(R.id.app_update_content)).getText().toString());
        } finally {
            seed(() -> {
                config.addProperty("AD_IS_UPDATE", 0);
                config.addProperty("AD_UPDATE_URL", "");
                config.addProperty("AD_UPDATE_CONTENT", "");
            });
        }
    }

    private static SplashActivity launchLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Changes the server's seed while no request reads it. */
    private static void seed(Runnable change) {
        synchronized (TestServer.server.state()) {
            change.run();
        }
    }

    private static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getTag()));
        return names;
    }

    static boolean recorded(int from, String type, String key, String value) {
        List<Map<String, String>> events = TestServer.server.state().events;
        synchronized (TestServer.server.state()) {
            for (Map<String, String> e : events.subList(from, events.size()))
                if (type.equals(e.get("type")) && value.equals(e.get(key))) return true;
        }
        return false;
    }

    static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
