package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static com.ixnolia.qktx.AddCoinTest.coins;
import static com.ixnolia.qktx.ProcessWebTest.host;
import static com.ixnolia.qktx.ProcessWebTest.send;
import static com.ixnolia.qktx.ProcessWebTest.start;
import static com.ixnolia.qktx.WebBridgeTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.processweb.ADNewStoryWebviewActivity;
import com.ixnolia.qktx.processweb.AdStoryWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The novel-reading welfare task, opened from an H5 page, pays its coins once the countdown on a detail page completes. */
@RunWith(RobolectricTestRunner.class)
public class NovelTaskTest {
    private static final String DONE = "恭喜您任务完成,奖励已发放至您的账户,注意查收";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        host();
    }


    @Test
    public void countdownOnDetailPageGrantsCoinsOnce() throws Exception {
        String token = TestServer.smsLogin("13800000183");
        String base = TestServer.server.baseUrl();
        QKRouter.navigationH5WebView(base + "h5/task.html");
        Activity task = start();
        String ext = new JSONObject().put("url", base + "h5/novel.html").toString();
        String route = new JSONObject().put("routeType", 0).put("nativeIdentifier", "novel").put("extParams", ext).toString();
        send(task, "qk_openPage", new JSONObject().put("routeAction", route));
        Activity novel = start();
        assertTrue(novel instanceof ADNewStoryWebviewActivity);

        TextView tip = novel.findViewById(R.id.tv_story_ad_numel);
        TextView hint = novel.findViewById(R.id.tv_story_ad_jump);
        waitFor(() -> tip.getText().toString().startsWith("阅读30秒可得20金币"));
        WebView web = webView(novel.getWindow().getDecorView());
        load(web, base + "h5/novel.html");
        assertEquals("请您滑动页面，点击页面中的广告", hint.getText().toString());
        // An ad in the novel leads to its detail page, where reading counts.
        load(web, base + "article/105.html");
        assertTrue(hint.getText().toString().startsWith("您已进入详情页"));

        int coins = coins(token);
        readFor(web, 28);
        assertEquals(coins, coins(token));
        readFor(web, 3);
        // Grants remain: this page is done and the task goes on on the next detail pages.
        waitFor(() -> "已获得20金币（还剩2次）".equals(tip.getText().toString()));
        assertEquals("该页面已体验成功,请继续浏览其他页面吧", hint.getText().toString());
        assertEquals(coins + 20, coins(token));
        load(web, base + "article/106.html");
        readFor(web, 31);
        waitFor(() -> "已获得20金币（还剩1次）".equals(tip.getText().toString()));
        load(web, base + "article/107.html");
        readFor(web, 31);
        waitFor(() -> DONE.equals(hint.getText().toString()));
        assertEquals(coins + 60, coins(token));
        // The task is done: further reading on another detail page pays nothing more.
        load(web, base + "article/108.html");
        readFor(web, 35);
        assertEquals(DONE, hint.getText().toString());
        assertEquals(coins + 60, coins(token));
    }

    /** The engine's part of following a link: the page's client is asked, then the page loads and reports its progress. */
    private static void load(WebView web, String url) {
        assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        web.loadUrl(url);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }

    /**
     * The user scrolls the middle of the page once a second. Robolectric's WebView has no content height, so the
     * engine's scroll report goes straight to the page's scroll listener.
     */
    private static void readFor(WebView web, int seconds) throws Exception {
        Field field = AdStoryWebView.class.getDeclaredField("mOnScrollChangeListener");
        field.setAccessible(true);
        AdStoryWebView.OnScrollChangeListener listener = (AdStoryWebView.OnScrollChangeListener) field.get(web);
        for (int i = 0; i < seconds; i++) {
            listener.onScrollChanged(0, 100 + i, 0, 99 + i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
