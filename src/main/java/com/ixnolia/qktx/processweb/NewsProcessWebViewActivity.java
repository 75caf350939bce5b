/*
 * Shows one news article or video in a WebView, with a bottom bar for comments, collecting and
 * sharing, and a draggable reading-timer circle that earns coins. The static startActivity
 * overloads add an isJsBridge query flag to the URL, then either route a NewsConfigModel through
 * QKRouter or launch this screen by intent action with extras. Those extras (VIDEO_URL, taskId,
 * IS_MONEY, IS_COMMENT, IS_COLLECT, IS_FORWARD) are read back from getIntent() throughout to
 * choose layouts and to enable or block each feature. Comment counts, comments and collect changes
 * go through RemoteWebBinderPool.handleWebAction as a Gson-encoded map, and every callback moves
 * to the UI thread before touching views. The timer starts when an article finishes loading or a
 * video plays, pauses in onPause, and when it reaches zero mTimerNext requests a coin award and
 * starts a new round.
 */
package com.ixnolia.qktx.processweb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackManager;
import cn.jzvd.Jzvd;

import com.example.readtimer.manager.TimerManager;
import com.example.readtimer.view.TimerLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.qq.e.comm.util.StringUtil;
import com.ixnolia.qktx.IWebAidlCallback;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.activity.PhotoViewActivity;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.CommonUtil;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.models.IsConnBean;
import com.ixnolia.qktx.models.UserFirstBean;
import com.ixnolia.qktx.models.event.ShareTipsEvent;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.dialog.CommentDialog;
import com.ixnolia.qktx.processweb.dialog.ShareActivity;
import com.ixnolia.qktx.processweb.dialog.TextSizeDialog;
import com.ixnolia.qktx.processweb.eventbus.TextSizeEvent;
import com.ixnolia.qktx.receiver.NetBroadcastReceiver;
import com.ixnolia.qktx.refactor.view.CollectionView;
import com.ixnolia.qktx.refactor.viewcontroller.CollectionViewController;
import com.ixnolia.qktx.refactor.viewcontroller.ShareGridViewController;
import com.ixnolia.qktx.sound.SoundManager;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.DialogView;
import com.ixnolia.qktx.view.LoginErroDialogView;
import com.ixnolia.qktx.view.MyJZVideoPlayerStandardView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

/**
 * Des：资讯文章详情，视频详情类
 */


public class NewsProcessWebViewActivity extends BaseProcessWebViewActivity implements CurrentTypeInterface {

    private ImageView imgCollection;
    private TextView tvCloseAll;
    private TextSizeDialog textSizeDialog;
    /**
     * Cleared by startActivity only when PhotoViewActivity is opened, so the onPause that follows
     * keeps the timer running; onPause sets it back to true, so the exemption covers a single
     * pause.
     */
    private boolean shouldPauseTimer = true;

    @Override
    protected int getToolbarResId() {
        // Assigns isVideo as a side effect: a non-empty VIDEO_URL extra makes this a video page
        // and picks the video title bar layout. The timer, collect, analytics and tip code all
        // read isVideo later.
        isVideo = !TextUtils.isEmpty(getIntent().getStringExtra("VIDEO_URL"));
        return !isVideo ? R.layout.activity_web_process_news_title : R.layout.activity_web_process_news_title_video;
    }

    @Override
    protected int getWebViewTopResId() {
        return 0;
    }

    /**
     * 资讯文章跳转页面
     * @param context 上下文
     * @param url   文章跳转链接
     * @param title  标题
     * @param from   来源渠道  站内or站外
     * @param taskId  id标识
     */
    @SuppressWarnings("all")
    public static void startActivity(Context context,  String url, String videoUrl, String title, int category, String from, int taskId,  int channel, int videoSize, boolean isFirst) {
        // Convenience overload that allows coins, collecting, forwarding and commenting and marks
        // the launch as not from a push.
        startActivity(context, url, videoUrl, title,category, from, taskId, channel, videoSize, isFirst, true, true, true, true, false);
    }

    @SuppressWarnings("all")
    public static void startActivity(Context context,  String url, String videoUrl, String title, int category, String from, int taskId, int channel,  boolean isFirst) {
        // Same as above but passes -1 as the video size.
        startActivity(context, url, videoUrl, title,category, from, taskId, channel, -1, isFirst, true, true, true, true, false);
    }

    @SuppressWarnings("all")
    public static void startActivity(Context context, String url, String videoUrl, String title, int category, String from, int taskId, int channel,  boolean isFirst, boolean isMmoney) {
        // Lets the caller decide only whether coins are allowed; the other features stay enabled.
        startActivity(context, url, videoUrl, title,category, from, taskId, channel,-1, isFirst, isMmoney, true, true, true, false);
    }

    @SuppressWarnings("all")
    public static void startActivity(Context context,  String url, String videoUrl, String title, int category, String from, int taskId, int channel,  boolean isFirst, boolean isMoney, boolean isCollection) {
        // Adds control over collecting; forwarding and commenting stay enabled.
        startActivity(context, url, videoUrl, title,category, from, taskId, channel, -1, isFirst, isMoney, isCollection, true, true, false);
    }

    @SuppressWarnings("all")
    public static void startActivity(Context context,  String url, String videoUrl, String title, int category, String from, int taskId, int channel,  boolean isFirst, boolean isMoney, boolean isCollection, boolean isForward, boolean isComment) {
        // Adds control over forwarding and commenting; video size is -1 and isFromPush is false.
        startActivity(context, url, videoUrl, title,category, from, taskId, channel, -1, isFirst, isMoney, isCollection, isForward, isComment, false);
    }

    @SuppressWarnings("all")
    public static void startActivity(Context context,  String url, String videoUrl, String title, int category, String from, int taskId, int channel,  int videoSize, boolean isFirst, boolean isMoney, boolean isCollection, boolean isForward, boolean isComment, boolean isFromPush) {
        // Every overload ends here. The app config flag is appended as a query parameter, for
        // example "page" becomes "page?isJsBridge=true" and "page?id=5" becomes
        // "page?id=5&isJsBridge=false", so the loaded page can tell which mode opened it.
        boolean isJsBridge = AppConfigStore.get().getConfigModel().IS_BRIDGE;
        String param = "isJsBridge=" + isJsBridge;
        String newUrl;
        if (url.contains("?")) {
            newUrl = url + "&" + param;
        } else {
            newUrl = url + "?" + param;
        }

        // Bridge mode routes through QKRouter with a NewsConfigModel instead of opening this
        // activity; title, category and channel are not put into the model on this path.
        if (isJsBridge) {
            NewsConfigModel configModel = new NewsConfigModel();
            configModel.setAllowAddCoin(isMoney);
            configModel.setAllowCollect(isCollection);
            configModel.setAllowComment(isComment);
            configModel.setAllowForward(isForward);
            configModel.setFirstOpen(isFirst);
            configModel.setSelf(from);
            configModel.setNewsId(taskId);
            configModel.setWebUrl(newUrl);
            configModel.setVideoUrl(videoUrl);
            configModel.setVideoSize(videoSize);
            configModel.setPush(isFromPush);
            QKRouter.navigationNewsDetail(configModel);
        } else {
            // Without the bridge the screen is opened by intent action, and every flag travels as
            // an extra that this class reads back from getIntent().
            Intent intent = new Intent("com.ixnolia.qktx.newswebview");
            baseUrlSetting(intent, newUrl, title, category, channel);
            // WEBVIEW_IS_SELF is true only when from equals "self"; onBackPressed uses it to
            // decide whether the first back press goes to page history.
            intent.putExtra("WEBVIEW_IS_SELF", "self".equals(from));
            intent.putExtra("taskId", taskId);
            intent.putExtra("VIDEO_URL", videoUrl);
            Logger.e("NewsProcessWebViewActiv", "taskId:" + taskId);

            // Read by findViews, which hides the close-all button on a first open.
            intent.putExtra("is_first_open_web", isFirst);

            // Needed because context may not be an Activity, and starting an activity from a
            // non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // These four flags are read with a default of true in most places, so a missing extra
            // counts as allowed; findViews reads IS_MONEY with a default of false.
            intent.putExtra("IS_MONEY", isMoney);
            intent.putExtra("IS_COLLECT", isCollection);
            intent.putExtra("IS_FORWARD", isForward);
            intent.putExtra("IS_COMMENT", isComment);
            context.startActivity(intent);
        }

    }


    @Override
    public void startActivity(Intent intent) {
        // Only explicit intents aimed at PhotoViewActivity clear shouldPauseTimer; intents sent by
        // action, such as the comment list, have no component, so the timer still pauses for them.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String className = componentName.getClassName();
            if (className.equals(PhotoViewActivity.class.getName())) {
                shouldPauseTimer = false;
            }
        }

        super.startActivity(intent);
    }

    /**
     * Read count reported by the page through qk_getReadCount; requestAddCoin sends it as a
     * string.
     */
    int mReadCount = 0;

    /**
     * Set once the video finishes; after that the playing listener no longer restarts the timer.
     */
    private boolean isAutoCompleted = false;
    @Override
    protected WebChromeClient createMiddleChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a fully loaded page (progress 100) goes on to register JS events, fetch the
                // read count and start the timer.
                if (newProgress < 100) {
                    return;
                }

                // Calls the page's registerEvent function, then asks the bridge for the read
                // count. The "number" field arrives as a string and is parsed to an int; a
                // JSONException leaves mReadCount unchanged.
                webView.loadUrl("javascript:registerEvent()");
                webView.callHandler("qk_getReadCount", "{}", new WVJBWebView.WVJBResponseCallback<JSONObject>() {
                    @Override
                    public void onResult(JSONObject data) {
                        try {
                            mReadCount = Integer.valueOf(data.getString("number"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Articles start timing once loaded; videos start from the video player's playing
                // listener instead.
                if (!isVideo) {
                    startTimer();
                }
                // onResume checks this flag so that returning to the page restarts the article
                // timer only after the first load has finished.
                isPageLoaded = true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webView != null) {
                    // Reapplies the text size stored in the intent extra (0 when never set) 200 ms
                    // after the title arrives, so a reloaded page keeps the size chosen in
                    // TextSizeDialog.
                    Log.e("NewsProcessWebViewActiv", "getIntent().getIntExtra(CHANEGE_TEXT_SIZE, TextSizeDialog.TEXT_SIZE_NORMAL):" + getIntent().getIntExtra(Constant.CHANEGE_TEXT_SIZE, 0));
                    webView.postDelayed(() -> {
                        webView.loadUrl("javascript:changeSize(" + getIntent().getIntExtra(Constant.CHANEGE_TEXT_SIZE, 0) + ")");
                    }, 200);
                }
            }

        };
    }

    @Override
    protected WebViewClient createMiddleWebViewClient() {
        // Adds nothing to the default behaviour; onPageStarted only calls through to super.
        return new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
    }

    /**
     * Video-or-article flag, set in getToolbarResId from the VIDEO_URL extra.
     */
    boolean isVideo = false;

    @Override
    protected void findViews() {
        tvNewsMessageNum = (TextView) findViewById(R.id.tv_news_message_num);
        imgCollection = (ImageView) findViewById(R.id.img_collection);
        // The bottom-bar image stays hidden; the visible collect control is the CollectionView
        // built in initCollectionView.
        imgCollection.setVisibility(View.GONE);
        mVideoView = (MyJZVideoPlayerStandardView) findViewById(R.id.jz_video);
        tvCloseAll = (TextView) findViewById(R.id.tv_close_all);
        // On articles, close-all shows unless this is a first open; on video pages it is always
        // hidden.
        if (StringUtils.isEmpty(getIntent().getStringExtra("VIDEO_URL"))) {
            if (tvCloseAll != null) {
                tvCloseAll.setVisibility(getIntent().getBooleanExtra("is_first_open_web", false) ? View.GONE : View.VISIBLE);
            }
        } else {
            tvCloseAll.setVisibility(View.GONE);

        }
        // Runs when IS_MONEY is false or missing, because this read defaults to false.
        if (mVideoView != null && !getIntent().getBooleanExtra("IS_MONEY", false)) {
            mVideoView.setShouldTimerRun(true);
        }

        // When commenting, forwarding and collecting are all disabled, the bottom bar is hidden
        // and the WebView root's bottom margin is set to 0.
        if (!getIntent().getBooleanExtra("IS_COMMENT", true) && !getIntent().getBooleanExtra("IS_FORWARD", true) && !getIntent().getBooleanExtra("IS_COLLECT", true)) {
            findViewById(R.id.stub_webview_bottom).setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layout_web_view_root.getLayoutParams();
            lp.bottomMargin = 0;
        }
    }


    /**
     * Registered in bindData and unregistered in onDestroy.
     */
    private NetBroadcastReceiver mnetReceiver;
    /**
     * One map shared by every remote request; each request clears it before filling it, so calls
     * are expected on the UI thread one at a time.
     */
    private Map<String, Object> param;
    Gson gson;
    @Override
    protected View createLoadingView() {
        return null;
    }

    @Override
    protected ViewGroup createErrorView() {
        return null;
    }

    @Override
    protected int getWebViewBottomResId() {
        return R.layout.activity_web_process_news_bottom;
    }

    @Override
    protected void bindData() {
        // param and gson must exist before getArticleMes runs a few lines below, because it fills
        // the map and its callback parses the reply with gson.
        param = new HashMap<>();
        gson = new Gson();
        // Initialised here because the timer progress, tip flags and circle position are all kept
        // under this preferences name.
        SharedPreferencesMgr.init(getApplicationContext(), "qktx");
        // The config values are strings; 30 is the fallback passed to parseInteger. Manager 0 is
        // the article timer and manager 1 the video timer, matching setTimerManager in initTimer.
        int articleTime = StringUtil.parseInteger(AppConfigStore.get().getConfigModel().GIFT_TIMER_ARTICLE, 30);
        int videoTime = StringUtil.parseInteger(AppConfigStore.get().getConfigModel().GIFT_TIMER_VIDEO, 30);
        TimerManager.getInstance(0).setTargetTime(articleTime);
        TimerManager.getInstance(1).setTargetTime(videoTime);

        // Registered before any request so login, network, text-size and share events reach this
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getArticleMes();

        mnetReceiver = new NetBroadcastReceiver();
        registerReceiver(mnetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Once the inherited activities list holds more than three entries, its first entry is
        // finished, which limits how many pages stay stacked.
        if (activities.size() > 3) {
            activities.get(0).finish();
        }

        // No-op for articles, since startVideo ignores an empty URL.
        startVideo(getIntent().getStringExtra("VIDEO_URL"));
        ((ImageView) findViewById(R.id.web_view_et_img)).setImageResource(getIntent().getBooleanExtra("IS_COMMENT", true) ? R.drawable.icon_news_bottom_commnet_box_edit : R.drawable.icon_comment_edt_unselect);
        ((ImageView) findViewById(R.id.img_news_message)).setImageResource(getIntent().getBooleanExtra("IS_COMMENT", true) ? R.drawable.icon_news_bottom_right_img_comment : R.drawable.icon_webview_process_comment_unselect);
        ((ImageView) findViewById(R.id.img_collection)).setImageResource(getIntent().getBooleanExtra("IS_COLLECT", true) ? R.drawable.icon_news_bottom_right_img_collect_unselect : R.drawable.icon_webview_process_collection_unselect_unselect);
        ((ImageView) findViewById(R.id.img_share)).setImageResource(getIntent().getBooleanExtra("IS_FORWARD", true) ? R.drawable.icon_news_bottom_right_img_share : R.drawable.icon_new_webview_process_share_unselect);

        // The share grid controller needs the news id and video URL; a missing taskId becomes 0.
        int id = getIntent().getIntExtra("taskId", 0);
        NewsConfigModel model = new NewsConfigModel();
        model.setNewsId(id);
        model.setVideoUrl(getIntent().getStringExtra("VIDEO_URL"));
        controller = new ShareGridViewController(this, model);
        initCollectionView();
    }

    CollectionView collectionView;
    CollectionViewController collectController;
    /**
     * Collect type is 2 for video and 1 for articles; the controller is disabled when IS_COLLECT
     * is false, and getArticleMes later sets its state from the server.
     */
    private void initCollectionView() {
        int id = getIntent().getIntExtra("taskId", 0);
        int type = isVideo?2:1;
        boolean enable = getIntent().getBooleanExtra("IS_COLLECT", true);
        collectController = new CollectionViewController(this, id, type, true);
        collectionView = (CollectionView) findViewById(R.id.collection_view);
        collectionView.bindViewController(collectController);
        collectController.setEnable(enable);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindListener() {
        // Touch Y is converted from pixels to density-independent units before it is passed to the
        // page; for example 300 px at density 2.0 sends 150.
        if (webView != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            webView.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        webView.loadUrl("javascript:emitTouchstart(" + event.getY() / metrics.density + ")");
                        break;
                    case MotionEvent.ACTION_UP:
                        webView.loadUrl("javascript:emitTouchend(" + event.getY() / metrics.density + ")");
                        break;
                    default:
                }
                // Returning false leaves the touch to the WebView, so scrolling and taps still
                // work.
                return false;
            });
        }

        if (mVideoView != null) {
            // Player callbacks are sent to the UI thread because WebView methods must run there.
            mVideoView.setListener(() -> runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:addPoints()");
                }
            }));
            // Playing resumes timing unless the video already auto-completed; pause and completion
            // both pause the timer.
            mVideoView.setPlayingListener(() -> {
                if (isAutoCompleted) {
                    return;
                }
                startTimer();
            });
            mVideoView.setPauseListener(() -> mTimerLayout.pauseTimer());
            mVideoView.setAutoCompleteListener(() -> {
                mTimerLayout.pauseTimer();
                isAutoCompleted = true;
            });
        }
        // Each button is throttled to one click per second, so a double tap triggers the action
        // once.
        RxView.clicks(findViewById(R.id.img_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> onBackPressed(), Throwable::printStackTrace);
        RxView.clicks(findViewById(R.id.tv_close_all))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Closes the swipe-back page stack and saves timer progress before the process
                    // exits 300 ms later.
                    BGASwipeBackManager.getInstance().closeAll();
                    saveCirclePosation();
                    new Handler().postDelayed(() -> System.exit(0), 300);

                }, Throwable::printStackTrace);

        RxView.clicks(findViewById(R.id.webview_et_news_more))
                .throttleFirst(1, TimeUnit.MICROSECONDS)
                .subscribe(aVoid -> {

                    // The text size dialog is built once and reused; it is shown only if it is not
                    // already on screen.
                    if (textSizeDialog == null) {
                        textSizeDialog = new TextSizeDialog(NewsProcessWebViewActivity.this, null);
                    }

                    if (!textSizeDialog.isShowing()) {
                        textSizeDialog.show();

                    }
                }, Throwable::printStackTrace);


        RxView.clicks(findViewById(R.id.view_news_bottom_comment_box))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // With comments disabled, a toast is shown instead of the dialog; otherwise a
                    // CommentDialog is built once, with sendComment as its submit callback.
                    if (getIntent().getBooleanExtra("IS_COMMENT", true))
                    {
                        if (commentDialog == null) {
                            commentDialog = new CommentDialog(NewsProcessWebViewActivity.this, content -> sendComment(content));
                        }

                        if (!commentDialog.isShowing()) {
                            commentDialog.show();
                        }
                    } else {
                        ToastUtils.showToast("评论正在审核中");
                    }
                }, Throwable::printStackTrace);

        RxView.clicks(findViewById(R.id.view_news_message))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (getIntent().getBooleanExtra("IS_COMMENT", true)) {
                        // Opens the comment list by intent action, passing the same taskId.
                        startActivity(new Intent("com.ixnolia.qktx.comment_activity")
                                .putExtra("taskId", getIntent().getIntExtra("taskId", 0)));
                    } else {
                        ToastUtils.showToast("评论正在审核中");
                    }
                }, Throwable::printStackTrace);

        RxView.clicks(findViewById(R.id.view_collection))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (getIntent().getBooleanExtra("IS_COLLECT", true)) {
                        // All three lines read the selection state before it is flipped on the
                        // last line, so the order matters. Example: not selected gives the
                        // "collected" toast, the selected icon and collection(1), then the view
                        // becomes selected.
                        toast(imgCollection.isSelected() ? "取消收藏" : "收藏成功");
                        imgCollection.setImageResource(imgCollection.isSelected() ? R.drawable.icon_news_bottom_right_img_collect_unselect : R.drawable.icon_news_bottom_right_img_collect_selected);
                        collection(imgCollection.isSelected() ? 0 : 1);
                        imgCollection.setSelected(!imgCollection.isSelected());
                    } else {
                        new LoginErroDialogView(NewsProcessWebViewActivity.this, this, "此文章暂时不能收藏").show();
                    }

                }, Throwable::printStackTrace);

        RxView.clicks(findViewById(R.id.img_share))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (getIntent().getBooleanExtra("IS_FORWARD", true)) {
                        // If any of the four share fields is empty, the share grid opens instead
                        // of ShareActivity.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(jumpUrl)) {
                            MyApplication.getInstance().removeDialogUtils(NewsProcessWebViewActivity.this, 3);
                            ShareSkip();
                        } else {
                            ShareActivity.startActivity(this, title, content, imgUrl, jumpUrl);
                        }
                    } else {
                        new LoginErroDialogView(NewsProcessWebViewActivity.this, this, "此文章暂时不能分享").show();
                    }

                }, Throwable::printStackTrace);
    }

    /**
     * Saves the current timer value under separate keys for articles and videos; initTimer reads
     * the matching key back on the next open.
     */
    private void saveCirclePosation() {
        if (!isVideo) {
            SharedPreferencesMgr.setInt("CURR_TIME", (int)mTimerLayout.getTimerManager().getTime());
        } else {
            SharedPreferencesMgr.setInt("VIDEO_CURR_TIME", (int)mTimerLayout.getTimerManager().getTime());
        }
    }

    @Override
    public int getCurrentType() {
        // 1 means video and 0 means article; onNetworkChange pauses playback only for type 1.
        return !TextUtils.isEmpty(getIntent().getStringExtra("VIDEO_URL")) ? 1 : 0;
    }

    private MyJZVideoPlayerStandardView mVideoView;

    public void startVideo(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            // The codes are the ones onNetworkChange handles: 10003 is its no-network branch, so
            // nothing is prepared, and 10001 is the branch tagged WIFI, the only case where
            // playback starts by itself, 2 seconds later. On 10002 the video is prepared but waits
            // for the user.
            if (CommonUtil.isWifi(this) != 10003) {
                mVideoView.setUp(videoUrl, "", 0);
                if (CommonUtil.isWifi(NewsProcessWebViewActivity.this) == 10001) {
                    new Handler().postDelayed(() -> {
                        mVideoView.startVideo();
                    }, 2000);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called on each timer tick. A positive time updates the circle; at zero the round stops and
     * isUnLogingRotated is set, so from then on startTimer and onScrollToStartTimer keep a
     * logged-out user from starting another round.
     */
    private Consumer<TimerManager> mTimerNext = new Consumer<TimerManager>() {

        @Override
        public void accept(TimerManager timerManager) throws Exception {
            if (timerManager.getTime() > 0) {
                mTimerLayout.setCurrentPercent(timerManager.getTime());
            } else {
                mTimerLayout.stopTimer();
                isUnLogingRotated = true;
                if (UserStore.get().isLogin()) {
                    // A logged-in user gets a fresh round with this same consumer re-attached, and
                    // the completed round is reported to the server for coins.
                    mTimerLayout.setOnNext(this);
                    mTimerLayout.startTimer();
                    requestAddCoin();
                } else {
                    // Logged-out users get a login prompt instead of coins, and the timer stays
                    // stopped.
                    showTip(getResources().getString(R.string.login_tip));
                }

            }
        }
    };

    @Override
    protected void initTimer() {
        mTimerLayout.setOnNext(mTimerNext);
        int spaceUp;
        int paddingUp = Math.round(getResources().getDimension(R.dimen.drag_margin_horizontal));
        int extraSpaceDown = getResources().getDimensionPixelSize(R.dimen.circle_margin);
        int currentTime;
        // Articles use manager 0 and keep the circle circle_margin from the top; videos use
        // manager 1 and keep it below the measured title bar.
        if (TextUtils.isEmpty(getIntent().getStringExtra("VIDEO_URL"))) {
            mTimerLayout.setTimerManager(0);
            currentTime = SharedPreferencesMgr.getInt("CURR_TIME", 0);
            spaceUp = extraSpaceDown;
        } else {
            mTimerLayout.setTimerManager(1);
            spaceUp = findViewById(R.id.stub_title_bar).getMeasuredHeight();
            currentTime = SharedPreferencesMgr.getInt("VIDEO_CURR_TIME", 0);
        }
        // Restores progress saved by saveCirclePosation so a round continues across pages.
        mTimerLayout.getTimerManager().setTimeMilli(currentTime);
        mTimerLayout.setCurrentPercent(currentTime);

        // Circle positions are stored as Rect JSON under separate keys for video and article; an
        // empty stored string returns null, meaning no saved position.
        mTimerLayout.setPositionCacher(new TimerLayout.PositionCache() {
            Gson gson = new Gson();

            @Override
            public void savePosition(Rect rect) {
                if (rect == null) {
                    return;
                }
                String position = gson.toJson(rect);
                if (isVideo) {
                    SharedPreferencesMgr.setString("CURR_VIDEO_PROCESS_POS", position);
                } else {
                    SharedPreferencesMgr.setString("CURR_PROCESS_POS", position);
                }
            }

            @Override
            public Rect getPosition() {
                String json;

                if (isVideo) {
                    json = SharedPreferencesMgr.getString("CURR_VIDEO_PROCESS_POS", "");
                } else {
                    json = SharedPreferencesMgr.getString("CURR_PROCESS_POS", "");
                }

                Rect rect = null;
                if (!TextUtils.isEmpty(json)) {
                    rect = gson.fromJson(json, Rect.class);
                }

                return rect;
            }
        });
        // Settle padding adds the top and bottom space to the base padding; for example paddingUp
        // 16, spaceUp 48 and extraSpaceDown 24 give (16, 64, 16, 40). Drag padding is the base
        // padding negated on all four sides.
        mTimerLayout.setSettlePadding(paddingUp, spaceUp + paddingUp, paddingUp, extraSpaceDown + paddingUp);
        mTimerLayout.setDragPadding(-paddingUp, -paddingUp, -paddingUp, -paddingUp);
        RxView.clicks(mTimerLayout.getCircleProgressView())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Tapping the circle opens the personal page with the configured jump URL, the
                    // user token and the saved voice setting, then logs a click event named for
                    // the page type.
                    PersonProcessWebViewActivity.startActivity(NewsProcessWebViewActivity.this,
                            AppConfigStore.get().getConfigModel().COINCICLE_CLICK_JUMP_URL,
                            UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                    if (isVideo) {
                        BuriedPointUtils.onClickEvent(this, "videoDetail", "qk_add_timing_ck", "video");
                    } else {
                        BuriedPointUtils.onClickEvent(this, "articleDetail", "qk_add_timing_ck", "mainPage");
                    }
                }, Throwable::printStackTrace);

        // IS_MONEY defaults to true here, so the circle is hidden only when coins are explicitly
        // disabled.
        if (!getIntent().getBooleanExtra("IS_MONEY", true)) {
            mTimerLayout.timerHide();
        } else {
            mTimerLayout.timerShow();
        }

        // Scrolling restarts the article timer once the reported y value is more than 50 away from
        // zero.
        webView.setOnScrollChangedCallback((x, y) -> {
            if (Math.abs(y) > 50) {
                onScrollToStartTimer();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Videos are released before super.onDestroy; the receiver and the EventBus registration
        // from bindData are removed afterwards.
        Jzvd.releaseAllVideos();
        super.onDestroy();
        if (mnetReceiver != null) {
            unregisterReceiver(mnetReceiver);

        }
        EventBus.getDefault().unregister(NewsProcessWebViewActivity.this);
    }

    private boolean canClose;

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen, and the press ends
        // there.
        if (Jzvd.backPress()) {
            return;
        }

        // For self pages the first back press shows close-all and calls the page's gohistory
        // function instead of leaving; canClose then stays true, so every later press leaves
        // normally.
        boolean isSelf = getIntent().getBooleanExtra("WEBVIEW_IS_SELF", false);
        if (isSelf) {
            if (!canClose) {
                canClose = true;
                tvCloseAll.setVisibility(View.VISIBLE);
                webView.loadUrl("javascript:gohistory()");

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The timer pauses on every pause except the one right after opening the photo viewer;
        // progress is saved and videos released either way.
        if (shouldPauseTimer) {
            mTimerLayout.pauseTimer();
        }
        shouldPauseTimer = true;
        saveCirclePosation();
        Jzvd.releaseAllVideos();
        super.onPause();
    }

    private boolean isUnLogingRotated = false;
    boolean isPageLoaded = false;
    @Override
    protected void onResume() {
        // Restarts the article timer only after the first full load, because onProgressChanged
        // starts it the first time; page-view events are then logged by page type.
        if (!isVideo && isPageLoaded) {
            startTimer();
        }
        super.onResume();

        if (isVideo) {
            BuriedPointUtils.onLoadEvent(this, "videoDetail", "qk_video_pv", "video");
        } else {
            BuriedPointUtils.onLoadEvent(this, "articleDetail", "qk_mp_pv", "mainPage");
        }
    }

    /**
     * Returns false only for a video page currently shown full screen.
     */
    public boolean isShowWindow() {
        if (!isVideo) {
            return true;
        }
        if (mVideoView != null) {
            return !mVideoView.isCurrentFullScreen();
        }
        return true;
    }


    private ProgressDialog pd;

    /**
     * Dismisses the progress dialog if it is showing and drops the reference so a new one can be
     * created.
     */
    private void dissmiss() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    /**
     * 重新登录和首次登陆 page变为主界面 所以由微站产生的token需要重新赋值 重新加载用inteet中的url
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent.LoginEvent event) {
        // Stores the new token in the intent, then reloads the original mUrl extra with addToken
        // so the page picks up the fresh login.
        getIntent().putExtra("USER_TOKEN", event.getBundle().getString("USER_TOKEN"));
        if (webView != null) {
            webView.loadUrl(addToken(getIntent().getStringExtra("mUrl")));
        }
    }


    /**
     * 接受网络改变的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(BusEvent event) {
        // 10001 and 10002 tag the user agent with a network type. 10002 also pauses a playing
        // video and shows a dialog; 10003 shows a toast and pauses a playing video.
        switch (event.what) {
            case 10001:
                setWebViewUserAgent("WIFI");
                break;
            case 10002:
                setWebViewUserAgent("4G");
                if (getCurrentType() == 1) {
                    if (mVideoView != null && mVideoView.isCurrentPlay()) {
                        Jzvd.goOnPlayOnPause();
                        mVideoView.onStatePause();
                    }
                    new DialogView(NewsProcessWebViewActivity.this).show();
                }
                break;
            case 10003:
                ToastUtils.showToast("网络不可用请检测网络");
                if (getCurrentType() == 1 && mVideoView != null && mVideoView.isCurrentPlay()) {
                    Jzvd.goOnPlayOnPause();
                    mVideoView.onStatePause();
                }
                break;
        }

    }

    /**
     * 网络改变时设置UserAgent，4之网络和wifi
     *
     * @param netType
     */
    private void setWebViewUserAgent(String netType) {
        // The "Qktx" marker makes the agent grow only once: the first call appends NetType and the
        // marker, and later calls leave it unchanged.
        if (webView != null) {
            String userAgent = webView.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(userAgent) && !userAgent.contains("Qktx")) {
                webView.getSettings().setUserAgentString(userAgent + " NetType/" + netType + " Qktx");

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextSizeEvent event) {
        if (webView != null) {
            webView.loadUrl("javascript:changeSize(" + event.getTextSize() + ")");
        }
        if (getIntent() != null) {
            getIntent().putExtra(Constant.CHANEGE_TEXT_SIZE, event.getTextSize());
        }
    }
    TextView tvNewsMessageNum;
    CommentDialog commentDialog;
    /**
     * Share fields checked by the share button; all four must be non-empty for ShareActivity to
     * open.
     */
    private String content;
    ShareGridViewController controller;
    private String title;
    private String imgUrl;
    private String jumpUrl;
    /**
     * Asks the remote web process for the comment count and collect state of this taskId. The AIDL
     * reply can arrive on a binder thread, so all view work runs in runOnUiThread. A zero count or
     * a failure hides the badge, and exceptions from the binder call are only logged.
     */
    private void getArticleMes() {
        param.clear();
        param.put("REMOTE_USER_TASK_ID", getIntent().getIntExtra("taskId", 0));
        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(param);
        try {
            RemoteWebBinderPool.getInstance(NewsProcessWebViewActivity.this)
                    .getInterface()
                    .handleWebAction("REMOTE_GET_ARTICLE_MES", json, new IWebAidlCallback.Stub() {
                        @Override
                        public void onResult(int status, String msg, boolean success, String object) throws RemoteException {
                            runOnUiThread(() -> {
                                if (success) {
                                    IsConnBean.DataBean bean = gson.fromJson(object, IsConnBean.DataBean.class);
                                    Logger.e("NewsProcessWebViewActiv", bean.toString());
                                    if (bean.getComments() != 0) {
                                        tvNewsMessageNum.setVisibility(View.VISIBLE);
                                        tvNewsMessageNum.setText(String.valueOf(bean.getComments()));
                                    } else {
                                        tvNewsMessageNum.setVisibility(View.GONE);
                                    }
                                    collectController.setState(bean.getIsConn());
                                } else {
                                    tvNewsMessageNum.setVisibility(View.GONE);

                                    Logger.e("NewsProcessWebViewActiv", "获取信息失败: " + gson.fromJson(object, RemoteApiError.class).getMessage());

                                }
                            });

                        }
                    });
        } catch (Exception e) {
            Logger.e("NewsProcessWebViewActiv", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Sends the comment text and taskId as a Gson map through the remote process.
     */
    private void sendComment(String comment) {
        param.clear();
        param.put("REMOTE_COMMENT_PARAMETER", comment);
        Logger.e("NewsProcessWebViewActiv", "getIntent().getIntExtra(TASKID, 0):" + getIntent().getIntExtra("taskId", 0));
        param.put("REMOTE_USER_TASK_ID", getIntent().getIntExtra("taskId", 0));

        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(param);
        try {
            RemoteWebBinderPool.getInstance(NewsProcessWebViewActivity.this)
                    .getInterface()
                    .handleWebAction("REMOTE_COMMENT", json, new IWebAidlCallback.Stub() {
                        @Override
                        public void onResult(int status, String msg, boolean success, String object) throws RemoteException {
                            runOnUiThread(() -> {
                                // On success the badge goes up by one and the dialog is told the
                                // comment was accepted. On failure a non-null extra closes the
                                // dialog at once and the error message is shown; after either
                                // branch the dialog is closed if still open.
                                if (success) {
                                    commentAdd();
                                    toast("评论成功");
                                    if (commentDialog != null) {
                                        commentDialog.commentSuccess();
                                    }

                                } else {
                                    RemoteApiError e = gson.fromJson(object, RemoteApiError.class);

                                    if (e.getExtra() != null) {

                                        if (commentDialog != null && commentDialog.isShowing()) {
                                            commentDialog.dismiss();
                                        }
                                    }
                                    toast(e.getMessage());
                                }

                                if (commentDialog.isShowing()) {
                                    commentDialog.dismiss();
                                }

                            });


                        }
                    });
        } catch (Exception e) {
            Logger.e("NewsProcessWebViewActiv", e.getMessage());
        }

    }


    /**
     * 在终端发送评论成功后，调用让数量自加1的方法
     */
    final void commentAdd() {
        // Increments the badge locally without a refetch: empty text becomes "1" and "4" becomes
        // "5".
        String num = tvNewsMessageNum.getText().toString();
        tvNewsMessageNum.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(num)) {
            tvNewsMessageNum.setText("1");

        } else {

            tvNewsMessageNum.setText(String.valueOf(Integer.valueOf(num) + 1));

        }
    }

    /**
     * state is 1 to collect and 0 to remove, as chosen by the collect click handler; the result is
     * only logged.
     */
    private void collection(int state) {
        param.clear();
        param.put("REMOTE_USER_TASK_ID", getIntent().getIntExtra("taskId", 0));
        param.put("REMOTE_IS_COLLECT", state);
        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(param);
        try {
            RemoteWebBinderPool.getInstance(NewsProcessWebViewActivity.this)
                    .getInterface()
                    .handleWebAction("REMOTE_COLLECT", json, new IWebAidlCallback.Stub() {
                        @Override
                        public void onResult(int status, String msg, boolean success, String object) throws RemoteException {
                            runOnUiThread(() -> {
                                if (success) {
                                    BaseEntity result = gson.fromJson(object, BaseEntity.class);

                                    Logger.e("NewsProcessWebViewActiv", "收藏成功: " + result.mes);
                                } else {
                                    Logger.e("NewsProcessWebViewActiv", "收藏失败: " + gson.fromJson(object, RemoteApiError.class).getMessage());
                                }

                            });


                        }
                    });
        } catch (Exception e) {
            Logger.e("NewsProcessWebViewActiv", e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareTipsEvent event) {
        ShareSkip();
    }

    private void ShareSkip() {
        controller.showShareGridView();
    }

    /**
     * When coins are disabled, the circle is hidden and paused and nothing else runs. Otherwise
     * the first-open tip is scheduled after 500 ms, and a logged-out user who already finished a
     * round is not restarted.
     */
    final void startTimer() {
        if (!getIntent().getBooleanExtra("IS_MONEY", true)) {
            mTimerLayout.timerHide();
            mTimerLayout.pauseTimer();
            return;
        } else {
            mTimerLayout.timerShow();
        }

        new Handler(Looper.getMainLooper()).postDelayed(this::showFirstTip, 500);

        if (!UserStore.get().isLogin()) {
            if (isUnLogingRotated ) {
                return;
            }
        }
        // Until the stored flag is set, a dispose action shows the pause tip once; it checks the
        // flag again when it runs, because the flag may have been set since the action was
        // attached.
        if (!SharedPreferencesMgr.getBoolean("NOT_FIRST_PAUSE_TIMER", false)) {
            mTimerLayout.setDoOnDisposeAction(new Action() {
                @Override
                public void run() throws Exception {
                    if (SharedPreferencesMgr.getBoolean("NOT_FIRST_PAUSE_TIMER", false)) {
                        return;
                    }

                    showTip(getResources().getString(R.string.pause_tip));
                    SharedPreferencesMgr.setBoolean("NOT_FIRST_PAUSE_TIMER", true);
                }
            });
        }
        Logger.e("initiateTimer", "start");

        mTimerLayout.startTimer();
    }

    /**
     * Shows the first-time tip once per install, a login prompt for logged-out users and the
     * normal tip otherwise, then stores the flag.
     */
    private void showFirstTip() {
        if (!SharedPreferencesMgr.getBoolean("NOT_FIRST_OPEN_NEWS", false)) {
            if (UserStore.get().isLogin()) {
                showTip(getString(R.string.first_tip));
            } else {
                showTip(getString(R.string.login_tip));
            }
            SharedPreferencesMgr.setBoolean("NOT_FIRST_OPEN_NEWS", true);
        }
    }

    /**
     * Tips are suppressed while a video plays full screen so they do not cover it.
     */
    private void showTip(String text) {
        if (mVideoView != null && mVideoView.isCurrentFullScreen()) {
            return;
        }
        mTimerLayout.showTip(text);
    }

    /**
     * Scrolling never starts the video timer. For articles it starts when the user is logged in,
     * or has not yet finished a logged-out round, and coins are allowed.
     */
    private void onScrollToStartTimer() {
        if (isVideo) {
            return;
        }
        if (UserStore.get().isLogin() || !isUnLogingRotated) {
            if (getIntent().getBooleanExtra("IS_MONEY", true)) {
                mTimerLayout.startTimer();
            }
        }
    }

    private void requestAddCoin() {
        // Sends taskId and the page read count as strings, tagged with this class's simple name.
        HttpClient.getInstance().addCoin(String.valueOf(getIntent().getIntExtra("taskId", 0)),
                "" + mReadCount, NewsProcessWebViewActivity.class.getSimpleName(), new NetworkSubscriber<AddCoinBean>() {

                    @Override
                    public void onNext(AddCoinBean bean) {
                        if (!TextUtils.isEmpty(bean.data.tips)) {
                            showTip(bean.data.tips);
                        }
                        // Video pages always show the coin dialog. Article pages show it directly
                        // only when USER_FIRST_FLAG is true; otherwise getUserFirst decides first.
                        if (isVideo) {
                            showAddCoinDialog(bean.data.coinCount, bean.data.title);
                        } else {
                            if (SharedPreferencesMgr.getBoolean("USER_FIRST_FLAG", false)) {
                                showAddCoinDialog(bean.data.coinCount, bean.data.title);
                            } else {
                                getUserFirst(bean.data.coinCount, bean.data.title);

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Nothing is shown in full screen or when both texts are empty. Digit-only amounts of 0 or
     * less are skipped too: "0" is dropped, "10" is shown, and a non-digit text such as "+10"
     * skips the numeric check.
     */
    private void showAddCoinDialog(String content, String title) {
        if (mVideoView != null && mVideoView.isCurrentFullScreen()) {
            return;
        }
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) {
            return;
        }

        if (!TextUtils.isEmpty(content) && TextUtils.isDigitsOnly(content) && Integer.valueOf(content) <= 0) {
            return;
        }
        SoundManager.playAddCoin();
        // Plays the coin sound and anchors a one-second dialog to the timer circle.
        AddCoinDialog.make(mTimerLayout).setDuration(1000).setText(content).setTitleText(title).show();
    }

    private void getUserFirst(final String coinCount, final String title) {
        HttpClient.getInstance().getUserFirst(new NetworkSubscriber<UserFirstBean>() {
            @Override
            public void onNext(UserFirstBean userFirstBean) {
                // Only a result of "1" is acted on. An existing user (isNew 0) gets the normal
                // coin dialog; a new user's welfare data goes to the page's qk_welfare handler as
                // JSON, and USER_FIRST_FLAG is set to true so later article rewards show the
                // dialog directly.
                if ("1".equals(userFirstBean.result)) {
                    if (userFirstBean.data.isNew == 0) {
                        SharedPreferencesMgr.setBoolean("USER_FIRST_FLAG", false);
                        showAddCoinDialog(coinCount, title);
                    } else {
                        UserFirstBean.Welfare welfare = new UserFirstBean.Welfare(coinCount, userFirstBean.data);
                        SharedPreferencesMgr.setBoolean("USER_FIRST_FLAG", true);
                        try {
                            webView.callHandler("qk_welfare", new JSONObject(new Gson().toJson(welfare)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }
}
