package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static com.ixnolia.qktx.ProcessWebTest.host;
import static com.ixnolia.qktx.ProcessWebTest.start;
import static org.junit.Assert.assertEquals;

import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.store.user.UserStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/** Page events go to the server in the background. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        host();
    }


    @Test
    public void openingAnArticleRecordsItsPageEvent() throws Exception {
        TestServer.smsLogin("13800000184");
        String uid = String.valueOf(UserStore.get().getUserId());
        NewsConfigModel article = new NewsConfigModel();
        article.setNewsId(108);
        article.setWebUrl(TestServer.server.baseUrl() + "article/108.html");
        QKRouter.navigationNewsDetail(article);
        start();
        waitFor(() -> pageEvent(uid) != null);
        Map<String, String> event = pageEvent(uid);
        assertEquals("load", event.get("eventType"));
        assertEquals("articleDetail", event.get("pageId"));
        assertEquals("mainPage", event.get("sourceId"));
    }

    private static Map<String, String> pageEvent(String uid) {
        synchronized (TestServer.server.state()) {
            for (Map<String, String> e : new ArrayList<>(TestServer.server.state().events)) {
                if ("qktx-idss/pageEvent".equals(e.get("type")) && "qk_mp_pv".equals(e.get("eventId")) && uid.equals(e.get("uid"))) {
                    return e;
                }
            }
        }
        return null;
    }
}
