package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixnolia.qktx.activity.NewShareActivity;
import com.ixnolia.qktx.refactor.NewsArticleActivity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The article's share button opens the panel with the server's channels; each channel hands the article on. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        WebBridgeTest.host();
    }

    @After
    public void close() {
        NewsArticleTest.closePage();
    }

    /** The bottom bar's share button opens the panel with the channels and bubbles the server lists for the article. */
    @Test
    public void panelListsServerChannels() throws Exception {
        Activity panel = openPanel(103);
        List<String> expected = new ArrayList<>();
        for (JsonElement e : TestServer.server.state().seed.getAsJsonArray("shareChannels")) {
            expected.add(e.getAsJsonObject().get("channelName").getAsString());
        }
        assertEquals(expected, labels(panel));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_hint).getVisibility());
        TextView bubble = cell(panel, "微信好友").findViewById(R.id.tv_tip);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("+10金币", bubble.getText().toString());
        assertEquals(View.INVISIBLE, cell(panel, "QQ好友").findViewById(R.id.tv_tip).getVisibility());
    }

    /** "Copy link" puts the article's address on the clipboard; "more" hands title and address to the system chooser. */
    @Test
    public void linkAndSystemChannels() throws Exception {
        Activity panel = openPanel(103);
        String url = TestServer.server.baseUrl() + "article/103.html";
        cell(panel, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        cell(panel, "更多").performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("家用路由器怎么摆放信号最好" + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A WeChat share goes to WeChat's SDK, which finds no WeChat on this device: the panel says so and reports the share. */
    @Test
    public void wechatShareReachesSdkAndIsReported() throws Exception {
        Activity panel = openPanel(106);
        int before = shares("1");
        cell(panel, "微信好友").performClick();
        assertTrue(WebBridgeTest.waitFor(() -> shares("1") == before + 1));
        assertEquals("微信客户端没有安装,不能分享", ShadowToast.getTextOfLatestToast());
    }

    /** An article the server marks not shareable refuses at the share button and opens no panel. */
    @Test
    public void unshareableArticleOpensNoPanel() throws Exception {
        Activity article = NewsArticleTest.open(NewsArticleTest.feedItem(109), NewsArticleActivity.class);
        article.findViewById(R.id.img_news_bottom_right_img_share).performClick();
        assertEquals("此文章暂时不能分享", ShadowToast.getTextOfLatestToast());
        assertEquals("此文章不允许分享", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_merger_context)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Opens the article from its feed item and taps the bottom bar's share button; returns the panel. */
    static Activity openPanel(int articleId) throws Exception {
        Activity article = NewsArticleTest.open(NewsArticleTest.feedItem(articleId), NewsArticleActivity.class);
        article.findViewById(R.id.img_news_bottom_right_img_share).performClick();
        Intent intent = WebBridgeTest.nextStarted();
        assertEquals("com.ixnolia.qktx.NewShareActivity", intent.getAction());
        Activity panel = Robolectric.buildActivity(NewShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    static View cell(Activity panel, String label) {
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_icon)).getText().toString())) {
                return item.findViewById(R.id.rl_item);
            }
        }
        throw new AssertionError("no channel " + label + " in " + labels(panel));
    }

    /** Shares the server recorded for a channel (task/taskShare.do, shareMode = channel id). */
    static int shares(String channel) {
        int n = 0;
        synchronized (TestServer.server.state()) {
            for (Map<String, String> e : TestServer.server.state().events) {
                if ("task/taskShare.do".equals(e.get("type")) && channel.equals(e.get("shareMode"))) {
                    n++;
                }
            }
        }
        return n;
    }

    static List<String> labels(Activity panel) {
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_icon)).getText().toString());
        }
        return labels;
    }
}
