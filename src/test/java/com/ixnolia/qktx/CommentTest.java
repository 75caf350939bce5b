package com.ixnolia.qktx;

import static com.ixnolia.qktx.TestServer.http;
import static com.ixnolia.qktx.TestServer.idle;
import static com.ixnolia.qktx.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnolia.qktx.app.login.activity.NewLoginActivity;
import com.ixnolia.qktx.lib.common.help.login.LoginViewController;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.TaskDataBean;
import com.ixnolia.qktx.refactor.NewsArticleActivity;
import com.ixnolia.qktx.refactor.comment.comment_key_board.CommentKeyboardDialog;
import com.ixnolia.qktx.refactor.comment.commment_list.CommentListActivity;
import com.ixnolia.qktx.refactor.comment.reply.ReplyCommontDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Post a comment from an article, read the list, like and reply; logged-out users log in first. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void device() throws Exception {
        prepare();
    }

    @After
    public void close() {
        closeAll();
    }

    /** A logged-in user comments from the article's bottom bar: toast, count +1, then the comment in the list. */
    @Test
    public void postComment() throws Exception {
        TestServer.smsLogin("13900001201");
        int before = articleInfo(104).get("comments").getAsInt();
        Activity article = openArticle(104);
        TextView count = article.findViewById(R.id.img_news_bottom_right_text_comment);
        idle(1000);
        article.findViewById(R.id.view_news_bottom_comment_box).performClick();
        send((CommentKeyboardDialog) ShadowDialog.getLatestDialog(), "路由器放高一点果然好多了");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(before + 1), count.getText().toString());

        article.findViewById(R.id.img_news_bottom_right_img_comment).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        Activity list = launch(CommentListActivity.class, next);
        waitFor(() -> shows(list.getWindow().getDecorView(), "路由器放高一点果然好多了"));
    }

    /** Another user's comment is liked and replied to; the reply comes back from the server when the thread reopens. */
    @Test
    public void replyAndLike() throws Exception {
        String author = TestServer.smsLogin("13900001202");
        http("comment/addComment.json", "token=" + author + "&taskId=109&context=" + URLEncoder.encode("猫砂盆选封闭式的好", "UTF-8"));
        TestServer.smsLogin("13900001203");
        Activity list = openList(109);
        waitFor(() -> row(list, "猫砂盆选封闭式的好") != null);

        row(list, "猫砂盆选封闭式的好").findViewById(R.id.view_click_like_number).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(200);
        assertEquals("1", ((TextView) row(list, "猫砂盆选封闭式的好").findViewById(R.id.tv_like_number)).getText().toString());

        row(list, "猫砂盆选封闭式的好").performClick();
        Dialog thread = ShadowDialog.getLatestDialog();
        assertTrue(thread instanceof ReplyCommontDialog);
        // A comment without replies opens the reply keyboard by itself.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommentKeyboardDialog);
        send((CommentKeyboardDialog) ShadowDialog.getLatestDialog(), "同意，味道小很多");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1条回复", ((TextView) thread.findViewById(R.id.tv_title)).getText().toString());
        idle(200);
        assertTrue(shows(row(list, "猫砂盆选封闭式的好"), "1 回复"));

        thread.dismiss();
        Thread.sleep(1600); // the row takes one tap per 1.5 s
        row(list, "猫砂盆选封闭式的好").performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        waitFor(() -> shows(reopened.getWindow().getDecorView(), "同意，味道小很多"));
    }

    /** Logged out, the comment box opens the login screen; once logged in there, the comment keyboard opens. */
    @Test
    public void loggedOutLogsInFirst() throws Exception {
        Activity article = openArticle(110);
        idle(500);
        article.findViewById(R.id.view_news_bottom_comment_box).performClick();
        Intent intent = nextStarted();
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = launch(NewLoginActivity.class, intent);
        idle(300);
        ((EditText) login.findViewById(R.id.activity_login_et_mobile)).setText("13900001204");
        login.findViewById(R.id.activity_login_mobile_next).performClick();
        waitFor(() -> TestServer.server.state().smsCode("13900001204") != null && login.findViewById(R.id.verification_code_msg) != null);
        ViewGroup boxes = login.findViewById(R.id.verification_code_msg);
        String code = TestServer.server.state().smsCode("13900001204");
        for (int i = 0; i < code.length(); i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CommentKeyboardDialog && d.isShowing()));
        assertTrue(UserStore.get().isLogin());
    }

    // ---- shared with CollectTest ----

    static void prepare() throws Exception {
        TestServer.device();
        UserStore.get().clearAllUserStore();
    }

    /** Opens an article as a tap on its feed item does. */
    static Activity openArticle(int id) throws Exception {
        JsonObject feed = new JsonParser().parse(http("task/getPageTasks.do?tCate=10&pageSize=50", null)).getAsJsonObject();
        for (JsonElement e : feed.getAsJsonObject("data").getAsJsonArray("taskData")) {
            if (e.getAsJsonObject().get("taskId").getAsInt() == id) {
                ArticleStartWebView.get().startWebView(TransformationCenter.getItemModel(new Gson().fromJson(e, TaskDataBean.class)));
            }
        }
        return launch(NewsArticleActivity.class, nextStarted());
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Closes the screens a test opened, so their bus subscribers and timers don't reach later tests. */
    static void closeAll() {
        for (ActivityController<?> controller : OPEN) controller.pause().stop().destroy();
        OPEN.clear();
        UserStore.get().clearAllUserStore();
        // The app keeps the last login callback for its process and runs it on every later login.
        LoginViewController.get().checkLoginCallBack = null;
    }

    /** The next activity the app starts; the router starts it from the main looper after its interceptors ran. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static Activity openList(int id) {
        NewsConfigModel model = new NewsConfigModel();
        model.setNewsId(id);
        Intent intent = new Intent("com.ixnolia.qktx.comment_list_activity").putExtra("COMMENT_DATA", model);
        return launch(CommentListActivity.class, intent);
    }

    static JsonObject articleInfo(int id) throws Exception {
        String answer = http("task/getArticleInfo.do?taskId=" + id + "&token=" + UserStore.get().getUserToken(), null);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    static void send(CommentKeyboardDialog keyboard, String text) throws InterruptedException {
        ((EditText) keyboard.findViewById(R.id.et_content)).setText(text);
        keyboard.findViewById(R.id.tv_send).performClick();
    }

    static View row(Activity list, String text) {
        RecyclerView recycler = list.findViewById(R.id.recycler_comment);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (shows(recycler.getChildAt(i), text)) return recycler.getChildAt(i);
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
