package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.waitFor;
import static com.ixnolia.qktx.ProcessWebTest.host;
import static com.ixnolia.qktx.ProcessWebTest.send;
import static com.ixnolia.qktx.ProcessWebTest.start;
import static com.ixnolia.qktx.WebBridgeTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnolia.qktx.activity.SearchSougouActivity;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.processweb.ADSouGouWebviewActivity;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The search screen with the server's hot words and suggestions, and the result page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        host();
    }


    @Test
    public void searchShowsHotWordsSuggestsAndOpensResults() throws Exception {
        // The main screen loads the search settings; its search bar opens the screen.
        String token = TestServer.smsLogin("13800005151");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitFor(() -> !SharedPreferencesMgr.getString("SEARCH_SUG_URL", "").isEmpty());
        main.findViewById(R.id.tv_search).performClick();
        Activity search = start();
        assertTrue(search instanceof SearchSougouActivity);
        EditText edit = search.findViewById(R.id.activity_sougou_seach_edit);
        assertEquals("露营", edit.getHint().toString());
        RecyclerView hotWords = search.findViewById(R.id.recycler_sougou_seach_view);
        waitFor(() -> texts(hotWords).contains("折叠屏手机"));

        edit.setText("番茄");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(suggestions.isShowing());
        waitFor(() -> texts(suggestions.getContentView()).contains("十分钟学会家常番茄炒蛋"));

        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = SplashTest.nextStarted();
        assertEquals(ADSouGouWebviewActivity.class.getName(), opened.getComponent().getClassName());
        String url = TestServer.server.baseUrl() + "search.html?q=" + URLEncoder.encode("番茄", "UTF-8");
        assertEquals(url, opened.getStringExtra("mUrl"));
        Activity result = Robolectric.buildActivity(ADSouGouWebviewActivity.class, opened).create().get();
        assertTrue(shadowOf(webView(result.getWindow().getDecorView())).getLastLoadedUrl().startsWith(url + "&token=" + token + "&"));
    }

    /** A result page kept in front the configured seconds earns the search coin once; one closed sooner earns none. */
    @Test
    public void resultPageKeptOpenEarnsTheCoinOnce() throws Exception {
        String token = TestServer.smsLogin("13800005152");
        Robolectric.buildActivity(NewMainActivity.class).setup();
        waitFor(() -> SharedPreferencesMgr.getInt("TIME", 0) == 5);
        Activity search = Robolectric.buildActivity(SearchSougouActivity.class).setup().get();
        int coins = AddCoinTest.coins(token);

        EditText edit = search.findViewById(R.id.activity_sougou_seach_edit);
        edit.setText("番茄");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ActivityController<ADSouGouWebviewActivity> typed = Robolectric.buildActivity(ADSouGouWebviewActivity.class, SplashTest.nextStarted()).setup();
        TestServer.idle(4000);
        typed.pause().stop().destroy();
        TestServer.idle(3000);
        assertEquals(coins, AddCoinTest.coins(token));

        // 折叠屏手机 is a hot word with a non-zero tag.
        RecyclerView hotWords = search.findViewById(R.id.recycler_sougou_seach_view);
        waitFor(() -> texts(hotWords).contains("折叠屏手机"));
        hotWords.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Robolectric.buildActivity(ADSouGouWebviewActivity.class, SplashTest.nextStarted()).setup();
        TestServer.idle(5000);
        waitFor(() -> {
            try {
                return AddCoinTest.coins(token) == coins + 20;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        TestServer.idle(6000);
        assertEquals(coins + 20, AddCoinTest.coins(token));
    }

    /** Opened as the H5 pages open it (qk_openPage newSearch), an empty query opens no result page. */
    @Test
    public void emptyQueryOpensNothing() throws Exception {
        QKRouter.navigationH5WebView(TestServer.server.baseUrl() + "h5/task.html");
        send(start(), "qk_openPage", new JSONObject().put("routeAction", new JSONObject().put("routeUrl", "newSearch").toString()));
        Activity search = start();
        assertTrue(search instanceof SearchSougouActivity);
        ((EditText) search.findViewById(R.id.activity_sougou_seach_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The texts on screen under a view; the host lays the view out as a frame would. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
