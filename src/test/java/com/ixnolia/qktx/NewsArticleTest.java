package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.readtimer.manager.TimerManager;
import com.example.readtimer.view.TimerLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnolia.qktx.dialog.coin.AddCoinLayout;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.models.TaskDataBean;
import com.ixnolia.qktx.refactor.NewsArticleActivity;
import com.ixnolia.qktx.refactor.main_module.model.TransformationCenter;
import com.ixnolia.qktx.refactor.main_module.utils.ArticleStartWebView;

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

import java.net.URL;
import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {

    private static ActivityController<? extends Activity> page;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        host();
    }

    @After
    public void close() {
        closePage();
    }

    /** A feed item opens its article with the reader's parameters; a finished reading round earns the coins the server grants. */
    @Test
    public void feedItemOpensTheArticleAndAFinishedRoundEarnsCoins() throws Exception {
        String token = TestServer.wechatLogin("jobc-reader");
        http("packet/getNovicePacket.json?token=" + token, ""); // past the new-user welcome, so coins show natively
        SharedPreferencesMgr.setInt("CURR_TIME", 25_000); // the last reading round stopped 5 s before its end
        JsonObject item = feedItem(102);
        Activity activity = open(item, NewsArticleActivity.class);

        Uri url = Uri.parse(lastUrl(activity));
        assertEquals(item.get("taskUrl").getAsString(), url.buildUpon().clearQuery().build().toString());
        assertEquals(token, url.getQueryParameter("token"));
        assertEquals("1", url.getQueryParameter("os"));
        assertEquals("111", url.getQueryParameter("versionCode"));
        assertEquals(MobileUtils.getIMEI(), url.getQueryParameter("device_id"));
        assertEquals("1", url.getQueryParameter("fontSize"));

        AddCoinLayout coins = await(() -> find(activity.getWindow().getDecorView(), AddCoinLayout.class));
        String granted = TestServer.server.state().seed.getAsJsonObject("rules").get("readCoins").getAsString();
        assertEquals(granted, coins.getTvNumber().getText().toString());
        assertEquals("阅读奖励", coins.getTvTitle().getText().toString());
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("今日已得" + granted + "金币", find(tip, TextView.class).getText().toString());
        await(() -> find(activity.getWindow().getDecorView(), AddCoinLayout.class) == null ? coins : null); // it closes by itself
    }

    /** Without a user the finished round asks for nothing: the ring stops instead of starting the next round. */
    @Test
    public void aGuestsFinishedRoundStopsTheRing() throws Exception {
        SharedPreferencesMgr.setInt("CURR_TIME", 25_000);
        Activity activity = open(feedItem(106), NewsArticleActivity.class);
        TimerManager timer = ((TimerLayout) activity.findViewById(R.id.root_view)).getTimerManager();
        await(() -> timer.getTime() == 0 ? timer : null);
        for (int i = 0; i < 5; i++) {
            idle();
        }
        assertEquals(0, timer.getTime());
        assertNull(find(activity.getWindow().getDecorView(), AddCoinLayout.class));
    }

    /** The title bar's text size goes to the page at once, to the web process's service, and into the next article's URL. */
    @Test
    public void textSizeChoiceResizesThisPageAndTheNext() throws Exception {
        TestServer.wechatLogin("jobc-fonts");
        Activity activity = open(feedItem(104), NewsArticleActivity.class);
        activity.findViewById(R.id.webview_et_news_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_size_da).performClick();
        assertEquals("javascript:changeSize(2)", lastUrl(activity));
        assertEquals(21, SharedPreferencesMgr.getInt(com.ixnolia.qktx.constants.Constant.CHANEGE_TEXT_SIZE, 0));

        closePage();
        Uri next = Uri.parse(lastUrl(open(feedItem(105), NewsArticleActivity.class)));
        assertEquals("2", next.getQueryParameter("fontSize"));
    }

    /** Stopping a paused ring ends its round, so the next start counts from zero. */
    @Test
    public void stoppingAPausedRingClearsItsTime() {
        TimerManager timer = TimerManager.getVideoInstance();
        timer.setTimeMilli(12_000);
        timer.startTimer();
        timer.pauseTimer();
        timer.stopTimer();
        assertEquals(0, timer.getTime());
    }

    // ---- helpers, shared with NewsVideoTest ----

    /**
     * The device, and the process-wide reading rings paused, as leaving the pages that earlier tests
     * left open would.
     */
    static void host() throws Exception {
        TestServer.device();
        TimerManager.getNewsInstance().pauseTimer();
        TimerManager.getVideoInstance().pauseTimer();
    }

    /** Taps the feed item as the feed builds it from the server's answer and launches the page the app starts. */
    static <T extends Activity> T open(JsonObject item, Class<T> expected) throws Exception {
        ArticleStartWebView.get().startWebView(TransformationCenter.getItemModel(new Gson().fromJson(item, TaskDataBean.class)));
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        page = controller;
        return controller.get();
    }

    static void closePage() {
        if (page != null) {
            page.pause().stop().destroy();
            page = null;
        }
    }

    static JsonObject feedItem(int id) throws Exception {
        JsonObject answer = new JsonParser().parse(http("task/getPageTasks.do?tCate=10&pageSize=50", null)).getAsJsonObject();
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("taskData")) {
            if (e.getAsJsonObject().get("taskId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no feed item " + id);
    }

    static String lastUrl(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /**
     * Runs the main looper often until the value shows: the reading ring's ticks come from a worker
     * thread, and a round's end is visible to the main thread for one tick only.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T found;
        while ((found = value.get()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(found);
        return found;
    }

    static void idle() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
