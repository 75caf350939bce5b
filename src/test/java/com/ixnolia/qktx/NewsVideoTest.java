package com.ixnolia.qktx;

import static com.ixnolia.qktx.NewsArticleTest.feedItem;
import static com.ixnolia.qktx.NewsArticleTest.lastUrl;
import static com.ixnolia.qktx.NewsArticleTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.ixnolia.qktx.refactor.NewsVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

@RunWith(RobolectricTestRunner.class)
public class NewsVideoTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        NewsArticleTest.host();
    }

    @After
    public void close() {
        NewsArticleTest.closePage();
    }

    /** A video item opens the player over its detail page; at 70 % the page is told to add the points. */
    @Test
    public void videoItemOpensThePlayerOverItsPageAndAddsPointsAt70Percent() throws Exception {
        String token = TestServer.wechatLogin("jobc-viewer");
        JsonObject item = feedItem(201);
        Activity activity = open(item, NewsVideoActivity.class);

        Uri url = Uri.parse(lastUrl(activity));
        assertEquals(item.get("taskUrl").getAsString(), url.buildUpon().clearQuery().build().toString());
        assertEquals(token, url.getQueryParameter("token"));
        Jzvd player = JzvdMgr.getCurrentJzvd();
        assertEquals(item.get("videoUrl").getAsString(), player.jzDataSource.getCurrentUrl().toString());
        assertSame(activity.findViewById(R.id.video_frame), ((View) player.getParent()));

        SeekBar progress = player.findViewById(R.id.bottom_seek_progress);
        progress.setProgress(69);
        assertEquals(url.toString(), lastUrl(activity));
        progress.setProgress(70);
        assertEquals("javascript:addPoints()", lastUrl(activity));
    }
}
