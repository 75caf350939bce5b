package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static com.ixnolia.qktx.CommentTest.articleInfo;
import static com.ixnolia.qktx.CommentTest.openArticle;
import static com.ixnolia.qktx.CommentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.ixnolia.qktx.refactor.comment.botview.view.NewsBottomView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Collect and uncollect an article from its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        CommentTest.prepare();
    }

    @After
    public void close() {
        CommentTest.closeAll();
    }

    /** Collecting twice toggles; the server keeps the state, so the article opened again shows it collected. */
    @Test
    public void collectTwiceToggles() throws Exception {
        TestServer.smsLogin("13900001211");
        Activity article = openArticle(106);
        idle(500);
        article.findViewById(R.id.img_news_bottom_right_img_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((NewsBottomView) article.findViewById(R.id.news_bottomView)).isCollect());

        Activity again = openArticle(106);
        NewsBottomView bar = again.findViewById(R.id.news_bottomView);
        waitFor(bar::isCollect);
        again.findViewById(R.id.img_news_bottom_right_img_collect).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bar.isCollect());
        assertEquals(0, articleInfo(106).get("isConn").getAsInt());
    }

    /** An article the feed marks as not collectable shows the notice, whose 确定 closes it, and stays uncollected. */
    @Test
    public void notCollectable() throws Exception {
        TestServer.smsLogin("13900001212");
        Activity article = openArticle(108);
        idle(500);
        article.findViewById(R.id.img_news_bottom_right_img_collect).performClick();
        idle(300);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(shows(notice.getWindow().getDecorView(), "此文章暂时不能收藏"));
        Button ok = notice.findViewById(R.id.view_dialog_close);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertFalse(notice.isShowing());
        assertFalse(article.isFinishing());
        assertEquals(0, articleInfo(108).get("isConn").getAsInt());
    }
}
