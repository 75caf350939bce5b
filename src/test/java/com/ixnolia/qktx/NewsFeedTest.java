package com.ixnolia.qktx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.adv.dataflow.AdDataFlowLoadManager;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadCallBack;
import com.ixnolia.qktx.lib.adv.dataflow.face.AdLoadTask;
import com.ixnolia.qktx.lib.common.http.ApiService;
import com.ixnolia.qktx.lib.common.http.interceptor.SignInterceptor;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.http.RetrofitClient;
import com.ixnolia.qktx.models.ArticleStickLabel;
import com.ixnolia.qktx.refactor.NewsArticleActivity;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.refactor.main_module.adapter.NewsListAdapter;
import com.ixnolia.qktx.refactor.main_module.manager.ChannelStore;
import com.ixnolia.qktx.refactor.main_module.manager.NewsListDataController;
import com.ixnolia.qktx.refactor.main_module.model.NewsItemModel;
import com.ixnolia.qktx.refactor.main_module.model.NewsListMultiItem;
import com.ixnolia.qktx.view.homeitemview.ArticleRightPicItemView;
import com.ixnolia.qktx.view.smartRefresh.header.TipHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A channel's news feed on the home tab and hiding a feed item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsFeedTest {
    private static final String REFRESH_ROW = "<refresh>", PLACE_HOLDER = "<placeholder>";
    private static final String STICKY = "本站阅读金币规则说明", AD = "连续签到七天，金币翻倍";
    /** The seed's articles 102-111 and 112, 201-204: pages 0 and 1 of the first channel (size 10). */
    private static final List<String> PAGE0 = Arrays.asList("新款折叠屏手机上手体验", "家用路由器怎么摆放信号最好",
            "一文看懂电动车电池保养", "手机存储空间不够？试试这几招", "春季养生：早睡早起身体好", "十分钟学会家常番茄炒蛋",
            "周末去哪儿：城市周边露营指南", "养猫新手需要准备什么", "如何制定一份靠谱的家庭预算", "智能手表能替代体检吗");
    private static final List<String> PAGE1 = Arrays.asList("雨季出行安全小贴士", "一分钟看完城市夜景延时摄影",
            "萌宠搞笑合集：猫咪的迷惑行为", "手把手教你包饺子", "新手露营搭帐篷教程");
    /** The first page as the feed shows it: the server's API ad after the fourth item. */
    private static final List<String> FIRST = rows(PAGE0.subList(0, 4), AD, PAGE0.subList(4, 10));

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        TestServer.device();
        UserStore.get().clearAllUserStore();
        // Each test starts as a new process would: the feed's singletons hold no channels or pages yet.
        for (Class<?> store : Arrays.asList(ChannelStore.class, NewsListDataController.class)) {
            for (Field f : store.getDeclaredFields()) {
                if (f.getType() == store) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @After
    public void logOut() {
        UserStore.get().clearAllUserStore();
    }

    @Test
    public void homeTabShowsServerChannelsAndFirstPage() throws Exception {
        ViewPager pager = home();
        TabLayout tabs = pager.getRootView().findViewById(R.id.tabLayout);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) tabTitles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("推荐", "科技", "生活", "视频"), tabTitles);
        assertEquals(rows(STICKY, FIRST), rows(pager));
        List<String> shown = texts(list(pager));
        assertTrue(shown.toString(), shown.contains(STICKY) && shown.contains(PAGE0.get(0)));

        tabs.getTabAt(1).select();
        waitFor(() -> list(pager) != null && rows(pager).contains(AD));
        assertEquals(rows(STICKY, PAGE0.subList(0, 4), AD, PAGE0.get(9)), rows(pager));
    }

    @Test
    public void loadMoreAppendsNextPageAndRefreshPutsNewPageOnTop() throws Exception {
        ViewPager pager = home();
        RecyclerView list = list(pager);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(pager).size() > 18);
        assertEquals(rows(STICKY, FIRST, PAGE1, AD, PLACE_HOLDER), rows(pager));

        list.scrollToPosition(0);
        pullToRefresh(pager);
        waitFor(() -> rows(pager).size() > 30);
        assertEquals(rows(STICKY, FIRST, REFRESH_ROW, FIRST, PAGE1, AD, PLACE_HOLDER), rows(pager));
        TipHeader header = ((View) list.getParent()).findViewById(R.id.tip_header);
        assertEquals("为您推荐了10条新内容", String.valueOf(((TextView) header.getTip()).getText()));

        // The "click to refresh" row refreshes again and moves to the new boundary.
        waitFor(() -> settled(pager));
        list.scrollToPosition(12);
        waitFor(() -> list.findViewHolderForAdapterPosition(12) != null);
        list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.article_local_refresh_view).performClick();
        waitFor(() -> rows(pager).size() > 41);
        assertEquals(rows(STICKY, FIRST, REFRESH_ROW, FIRST, FIRST, PAGE1, AD, PLACE_HOLDER), rows(pager));
    }

    @Test
    public void hidingAnItemRemovesItAndTheServerStopsSendingIt() throws Exception {
        logIn("newsfeed-hide"); // shields are kept per viewer: this test's own user
        ViewPager pager = home();
        View row = rowView(list(pager), PAGE0.get(3));
        row.findViewById(R.id.iv_article_delete_item).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv1).performClick();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(!popup.isShowing());
        List<String> rest = rows(PAGE0.subList(0, 3), AD, PAGE0.subList(4, 10));
        assertEquals(rows(STICKY, rest), rows(pager));
        waitFor(() -> shield("105") != null);
        assertEquals("0,1", shield("105").get("shieldType"));

        pullToRefresh(pager);
        waitFor(() -> rows(pager).size() > 22);
        assertEquals(rows(STICKY, PAGE0.subList(0, 3), PAGE0.get(4), AD, PAGE0.subList(5, 10), PAGE1.get(0), REFRESH_ROW, rest), rows(pager));
    }

    /** The server's API ad shows as a feed row; a tap opens its page and reaches the server's click tracker and count. */
    @Test
    public void apiAdRowShowsAndItsTapIsRecorded() throws Exception {
        ViewPager pager = home();
        int from = TestServer.server.state().events.size();
        RecyclerView list = list(pager);
        list.scrollToPosition(rows(pager).indexOf(AD));
        idle();
        rowView(list, AD).findViewById(R.id.item_article_right_pic_view).performClick();
        Intent opened = SplashTest.nextStarted();
        assertEquals(NewsArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TestServer.server.baseUrl() + "h5/task.html", ((NewsConfigModel) opened.getSerializableExtra("configModel")).getWebUrl());
        waitFor(() -> SplashTest.recorded(from, "track/clk", "ad", "feed") && SplashTest.recorded(from, "task/adsReport.do", "eventType", "click"));
    }

    /** A row reused for an unread item without labels drops the read colour and the labels of the item it showed before. */
    @Test
    public void reusedRowShowsTheNewItemsColourAndLabels() {
        ArticleRightPicItemView row = new ArticleRightPicItemView(RuntimeEnvironment.getApplication());
        TextView title = row.findViewById(R.id.tv_article_title);
        int unread = title.getCurrentTextColor();
        ArticleStickLabel label = new ArticleStickLabel();
        label.setContent("热");
        label.setColor("#FF572B");
        NewsItemModel item = new NewsItemModel();
        item.setStrImages(Arrays.asList(TestServer.server.baseUrl() + "img/share_default.png"));
        item.setIsRead(1);
        item.setLabels(Arrays.asList(label));
        row.bindViewData(item);
        NewsItemModel next = new NewsItemModel();
        next.setStrImages(item.getStrImages());
        row.bindViewData(next);
        assertEquals(unread, title.getCurrentTextColor());
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.linner_article_label_group)).getChildCount());
    }

    /** Failed Baidu feed ad loads each report their failure and free their place, so a fifth load still runs. */
    @Test
    public void failedBaiduAdLoadsReportAndFreeTheQueue() {
        List<String> failures = new ArrayList<>();
        AdDataFlowLoadManager manager = new AdDataFlowLoadManager(new AdLoadCallBack() {
            @Override
            public void complete(int adType, String positionName, List adDataList) {
            }

            @Override
            public void fail(int errorCode, String errorMessage) {
                failures.add(errorMessage);
            }
        });
        for (int i = 0; i < 5; i++) {
            manager.load(String.valueOf(i), AdLoadTask.AD_TYPE_BDU, RuntimeEnvironment.getApplication());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, failures.size());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static void logIn(String unionId) {
        ApiService api = (ApiService) RetrofitClient.instanc(ApiService.class, new SignInterceptor()).obtainService();
        UserBean bean = api.getUserLogin("", "", "", "", 2, "{\"unionid\":\"" + unionId + "\",\"openid\":\"" + unionId + "\"}",
                "", "", "").blockingFirst();
        UserStore.get().setUserStore(new Gson().toJson(bean.getData()));
    }

    /** Starts the main screen and waits for the home tab's first channel to show its first page. */
    private static ViewPager home() throws InterruptedException {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() > 0 && list(pager) != null && rows(pager).contains(AD)
                && list(pager).getChildCount() > 0 && settled(pager));
        return pager;
    }

    private static RecyclerView list(ViewPager pager) {
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView() == null ? null : page.getView().findViewById(R.id.recyclerView);
    }

    /** The list's rows by title; the click-to-refresh row and placeholder rows by a mark. */
    private static List<String> rows(ViewPager pager) {
        List<String> rows = new ArrayList<>();
        for (NewsListMultiItem item : ((NewsListAdapter) list(pager).getAdapter()).getData()) {
            rows.add(item.getItemType() == NewsListMultiItem.LOCAL_REFRESH ? REFRESH_ROW
                    : item.getItemType() == NewsListMultiItem.PLACE_HOLDER ? PLACE_HOLDER : item.getObject().getTitle());
        }
        return rows;
    }

    /** The refresh layout is back at rest (refresh, tip and header animations over). */
    private static boolean settled(ViewPager pager) {
        return ((SmartRefreshLayout) list(pager).getParent()).getState() == RefreshState.None;
    }

    /** The expected rows: titles, marks and lists of them, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Object... parts) {
        List<String> rows = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof List) rows.addAll((List<String>) part);
            else rows.add((String) part);
        }
        return rows;
    }

    private static View rowView(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + title);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Drags the refresh layout of the shown channel down past its header and lets go. */
    private static void pullToRefresh(ViewPager pager) throws InterruptedException {
        idle();
        waitFor(() -> settled(pager));
        View layout = (View) list(pager).getParent();
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 200;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + 900, 0));
        idle();
    }

    private static Map<String, String> shield(String taskId) {
        synchronized (TestServer.server.state()) {
            for (Map<String, String> e : TestServer.server.state().events) {
                if ("task/addTaskShield.do".equals(e.get("type")) && taskId.equals(e.get("taskId"))) return e;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }
}
