package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnolia.qktx.activity.AnswerInfoActivity;
import com.ixnolia.qktx.activity.AnswerVideoActivity;
import com.ixnolia.qktx.activity.AppUpdateActivity;
import com.ixnolia.qktx.activity.OpenWalletPopActivity;
import com.ixnolia.qktx.activity.Test1Activity;
import com.ixnolia.qktx.activity.VerificationCodeActivity;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.fragment.ChannelDialogFragment;
import com.ixnolia.qktx.fragment.FragmentQA;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.entity.Channel;
import com.ixnolia.qktx.processweb.dialog.AlertH5Dialog;
import com.ixnolia.qktx.processweb.dialog.FullScreenH5Dialog;
import com.ixnolia.qktx.processweb.dialog.ShareActivity;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.service.AppDownloadService;
import com.ixnolia.qktx.service.ForegroundService;
import com.ixnolia.qktx.utils.SpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The screens, services and dialogs that the program declares but that no job of the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        TestServer.device();
        UserStore.get().clearAllUserStore();
    }

    /** The question-video list shows the server's videos; a tap opens the video with its counts and question titles. */
    @Test
    public void questionListOpensTheAnswerVideo() throws Exception {
        FragmentQA qa = new FragmentQA();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, qa).commitNow();
        RecyclerView list = qa.getView().findViewById(R.id.history_videos);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("垃圾分类小课堂", text(item, R.id.title));
        item.performClick();

        Intent next = nextStarted();
        assertEquals(AnswerVideoActivity.class.getName(), next.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(AnswerVideoActivity.class, next).setup().get();
        waitFor(() -> "垃圾分类小课堂".equals(text(video, R.id.tv_answer_title)));
        assertEquals("12人答对", text(video, R.id.tv_answer_timer));
        assertEquals("2", text(video, R.id.tv_answer_size));
    }

    /** Start answering pages through the questions; a wrong pick shows the right one, the last page finishes the quiz and the video. */
    @Test
    public void answeringRunsThroughTheQuestions() throws Exception {
        Activity video = Robolectric.buildActivity(AnswerVideoActivity.class, new Intent().putExtra("id", "301")).setup().get();
        video.findViewById(R.id.bt_answer_start).performClick();
        Intent next = nextStarted();
        assertEquals(AnswerInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity quiz = Robolectric.buildActivity(AnswerInfoActivity.class, next).setup().get();
        ViewPager pager = quiz.findViewById(R.id.vp_answer_info_view);
        waitFor(() -> pager.getAdapter() != null && page(pager, 1) != null);

        View first = page(pager, 0);
        assertEquals("废旧电池属于哪类垃圾？", text(first, R.id.tv_title));
        assertEquals("第1题", text(first, R.id.tv_index));
        assertEquals("有害垃圾", text(first, R.id.tv_add_view2));
        first.findViewById(R.id.tv_add_view1).performClick();
        assertFalse(first.findViewById(R.id.tv_add_view2).isEnabled());
        assertEquals(1, pager.getCurrentItem());

        View second = page(pager, 1);
        assertEquals(View.GONE, second.findViewById(R.id.tv_add_view3).getVisibility());
        second.findViewById(R.id.tv_add_view1).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_finsh).getVisibility());
        second.findViewById(R.id.tv_finsh).performClick();
        assertTrue(quiz.isFinishing());
        assertTrue(video.isFinishing());
    }

    /** The channel editor: a tap adds another channel to mine, × gives one back, closing saves the order the home tabs read. */
    @Test
    public void channelEditorSavesMyChannels() throws Exception {
        List<Channel> mine = new ArrayList<>(Arrays.asList(new Channel("推荐", "10", 1), new Channel("科技", "20", 1)));
        List<Channel> others = new ArrayList<>(Arrays.asList(new Channel("生活", "30", 0), new Channel("视频", "40", 0)));
        ChannelDialogFragment editor = ChannelDialogFragment.newInstance(mine, others, 0);
        int[] closed = new int[1];
        editor.setOnDismissListener(new ChannelDialogFragment.OnDissmissListener() {
            public void onDismissClick(int position) {
            }

            public void onDismissClose() {
                closed[0]++;
            }
        });
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        editor.show(host.getSupportFragmentManager(), "channel");
        idle(300);
        RecyclerView grid = editor.getView().findViewById(R.id.recyclerView);
        waitFor(() -> grid.findViewHolderForAdapterPosition(5) != null);
        assertEquals("点击添加频道", text(grid.findViewHolderForAdapterPosition(3).itemView, R.id.tv_channel_title));

        grid.findViewHolderForAdapterPosition(5).itemView.performClick(); // 视频 joins my channels
        idle(300);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_channel_remove).performClick(); // 科技 leaves
        idle(300);
        editor.getView().findViewById(R.id.icon_collapse).performClick();
        idle(300);

        assertEquals(1, closed[0]);
        List<String> saved = new ArrayList<>();
        for (Object o : new JsonParser().parse(SharedPreferencesMgr.getString("SP_NEWS_CHANNEL", "")).getAsJsonArray()) {
            JsonObject c = ((com.google.gson.JsonElement) o).getAsJsonObject();
            saved.add(c.get("title").getAsString() + c.get("channelType").getAsInt());
        }
        assertEquals(Arrays.asList("推荐1", "视频1", "科技0", "生活0"), saved);
    }

    /** The update prompt that the main screen opens shows the release notes; declining closes it and is remembered. */
    @Test
    public void updatePromptShowsNotesAndCanBeDeclined() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdateActivity.class)
                .putExtra("0", 1).putExtra("updata_url", TestServer.server.baseUrl() + "apk/news-2.4.7.apk")
                .putExtra("updata_context", "1. 修复已知问题\\n2. 优化阅读体验").putExtra(Constant.UPDATE_FORCE_UPDATE, 0);
        Activity update = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        assertEquals("1. 修复已知问题\n2. 优化阅读体验", text(update, R.id.app_update_content));
        update.findViewById(R.id.app_update_btn_cancel).performClick();
        assertTrue(update.isFinishing());
        assertTrue(SpUtils.getBoolean("UPDATE_IS_PAUSE_UPDATE", false));
    }

    /** The wallet pop-up shows the amount it is given; closing it while logged out leads to the login. */
    @Test
    public void walletPopupShowsTheAmountAndLeadsToLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWalletPopActivity.class).putExtra("open_wallet_money", "0.30");
        Activity wallet = Robolectric.buildActivity(OpenWalletPopActivity.class, intent).setup().get();
        assertEquals("￥0.30", text(wallet, R.id.activity_pop_wallet_tv_money));
        idle(1200);
        wallet.findViewById(R.id.activity_activity_pop_wallet_bt_close).performClick();
        assertTrue(wallet.isFinishing());
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The SMS screen sends a code to the number it is given; the code from the SMS binds the number to the account. */
    @Test
    public void smsScreenBindsTheNumber() throws Exception {
        String token = TestServer.wechatLogin("unreached-sms");
        String mobile = "13900000301";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class).putExtra("PUT_EXTRA_MOBILE", mobile);
        Activity screen = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        assertEquals("139****0301", text(screen, R.id.tv_mobile));
        waitFor(() -> TestServer.server.state().smsCode(mobile) != null);
        ViewGroup boxes = screen.findViewById(R.id.verification_code_msg);
        String code = TestServer.server.state().smsCode(mobile);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        waitFor(screen::isFinishing);
        assertEquals(mobile, TestServer.server.state().mobile(token));
    }

    /** The H5 pop-up opens by its action and shows the page with its parameter; a tap beside it closes it. */
    @Test
    public void alertH5DialogShowsThePage() throws Exception {
        String page = TestServer.server.baseUrl() + "h5/task.html";
        AlertH5Dialog.startActivity(RuntimeEnvironment.getApplication(), page, "from", "pop", 0, 0, 0.8f, 1.25f);
        Activity dialog = launch(nextStarted());
        WebView web = dialog.findViewById(R.id.webView);
        assertEquals(page + "?from=pop", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.rootView).performClick();
        assertTrue(dialog.isFinishing());
    }

    /** The full-screen H5 page opens by its action and shows the page. */
    @Test
    public void fullScreenH5DialogShowsThePage() throws Exception {
        String page = TestServer.server.baseUrl() + "h5/invite.html";
        FullScreenH5Dialog.startActivity(RuntimeEnvironment.getApplication(), page, null, null, 0, 0);
        Activity dialog = launch(nextStarted());
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** The share sheet of the separate-process article opens over its screen; copy puts the link on the clipboard and closes both. */
    @Test
    public void shareSheetCopiesTheLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.startActivity(article, "标题", "内容", TestServer.server.baseUrl() + "img/a.png", TestServer.server.baseUrl() + "article/102.html");
        Activity share = launch(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestServer.server.baseUrl() + "article/102.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(share::isFinishing);
    }

    /** The old personal web page loads its address with the user's token and the app's parameters. */
    @Test
    public void personWebPageLoadsWithToken() throws Exception {
        String token = TestServer.wechatLogin("unreached-web");
        String page = TestServer.server.baseUrl() + "h5/message.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Test1Activity.class).putExtra("WEB_URL", page);
        Test1Activity screen = Robolectric.buildActivity(Test1Activity.class, intent).setup().get();
        WebView web = find(screen.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page + "?token=" + token + "&os=1"));
    }

    /** The reminder service stays in the foreground with a notification that opens the main screen. */
    @Test
    public void foregroundServiceShowsTheReminder() {
        Service service = Robolectric.buildService(ForegroundService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("小主,记住来领取今天的金币哦~", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewMainActivity.class.getName(), open.getComponent().getClassName());
    }

    /** A download notification's delete action removes the notification of that download. */
    @Test
    public void downloadServiceClearsTheNotification() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(7, new Notification());
        nm.notify(8, new Notification());
        Intent intent = new Intent(app, AppDownloadService.class).putExtra("action", 4).putExtra("id", 7L);
        Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);
        assertEquals(1, shadowOf(nm).size());
        assertNotNull(shadowOf(nm).getNotification(8));
    }

    // ---- helpers

    /** Resolves the started intent through the manifest, as Android would, and opens that screen. */
    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("not declared: " + intent, info);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View page(ViewPager pager, int index) {
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
