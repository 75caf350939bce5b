package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixnolia.qktx.activity.PhotoViewActivity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.refactor.NewsArticleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The article page's qk_article_picture opens the picture viewer; swipe through the pictures and save one. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        WebBridgeTest.host();
    }

    /** The viewer opens on the picture tapped, a swipe shows the next one, and saving writes the server's bytes to Pictures/qktx. */
    @Test
    public void viewSwipeAndSavePicture() throws Exception {
        NewsConfigModel model = new NewsConfigModel();
        model.setNewsId(107);
        model.setWebUrl(TestServer.server.baseUrl() + "article/107.html");
        Activity article = Robolectric.buildActivity(NewsArticleActivity.class, new Intent().putExtra("configModel", model)).setup().get();
        WebBridgeTest.loaded(article);
        // The page's script: a tap on its second picture sends all of them with the index.
        JSONArray imgs = new JSONArray();
        for (int k = 1; k <= 3; k++) {
            imgs.put(new JSONObject().put("url", TestServer.server.baseUrl() + "img/a107_" + k + ".png"));
        }
        WebBridgeTest.send(article, "qk_article_picture", new JSONObject().put("index", 1).put("imgs", imgs), null);
        Intent intent = WebBridgeTest.nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager_photo);
        TextView count = viewer.findViewById(R.id.tv_image_count);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());

        // A swipe to the left shows the next picture.
        assertTrue(pager.beginFakeDrag());
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        assertTrue(WebBridgeTest.waitFor(() -> pager.getCurrentItem() == 2));
        assertEquals("3/3", count.getText().toString());

        viewer.findViewById(R.id.tv_save_image_photo).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qktx/a107_3.png");
        assertTrue("nothing saved to " + saved, WebBridgeTest.waitFor(() -> saved.isFile() && "文件保存至相册".equals(ShadowToast.getTextOfLatestToast())));
        try (InputStream in = new URL(TestServer.server.baseUrl() + "img/a107_3.png").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }
}
