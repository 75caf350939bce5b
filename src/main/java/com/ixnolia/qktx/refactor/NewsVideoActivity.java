/*
 * Video detail screen that plays the item's video above a WebView showing the article page, with a
 * read timer and a comment bar. All of these are built from the NewsConfigModel that ARouter
 * injects in onCreate. Player events drive the timer: playing starts it unless the video has
 * already completed, pause and completion pause it, and progress 70 calls the page's addPoints
 * script. Coin results from the timer go to the base dialog and verification helpers. onPause
 * records the player state so that onResume can restart the video, and onNewIntent rebuilds the
 * video, page, timer and bottom bar for the new config.
 */
package com.ixnolia.qktx.refactor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.readtimer.view.TimerLayout;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.SendCommentParam;
import com.ixnolia.qktx.receiver.NetBroadcastReceiver;
import com.ixnolia.qktx.refactor.comment.botview.view.NewsBottomView;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewController;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewListener;
import com.ixnolia.qktx.refactor.viewcontroller.NewsTimerViewController;
import com.ixnolia.qktx.refactor.viewcontroller.VideoViewController;
import com.ixnolia.qktx.utils.BuriedPointUtils;

import net.zalvimex.component.player.base.IVideoView;
import net.zalvimex.component.player.factory.VideoViewFactory;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/activity/videoDetail")
public class NewsVideoActivity extends NewsBaseActivity implements NewsBottomViewListener{
    private FrameLayout mFrameLayout;
    private FrameLayout mVideoFrame;
    private IVideoView mIVideoView;
    private VideoViewController mVideoController;
    private NewsBottomViewController controller;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Set by checkPlayStatue in onPause; together with mFirst it decides whether onResume restarts
     * the video.
     */
    private boolean mPlayStatue;
    /**
     * Set when playback completes, so later playing events don't restart the timer; onNewIntent
     * clears it.
     */
    private boolean isAutoCompleted = false;
    /**
     * Stays true until the first onPause; while it is true, onResume always starts the video and
     * passes the flag to startVideo.
     */
    private boolean mFirst = true;
    @Autowired(required = true)
    protected NewsConfigModel configModel;

    public static void startActivity(Context context, NewsConfigModel model) {
        Intent starter = new Intent();
        starter.setAction("com.ixnolia.qktx.web.newsVideo");
        // NEW_TASK lets callers start this screen from a non-Activity context; the screen is found
        // by the custom action, not by class.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("configModel", model);
        context.startActivity(starter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old players and controller are released before the new config's video loads. Android
        // pauses the activity before it delivers a new intent, so the replacement controller is
        // registered with EventBus in the onResume that follows.
        Jzvd.releaseAllVideos();
        configModel = (NewsConfigModel) intent.getSerializableExtra("configModel");
        if (null != mVideoController) {
            mVideoController.onDestroy();
        }
        isAutoCompleted = false;
        mFirst = true;
        loadVideo();
        mIWebView.loadUrl(appendToken(configModel.getWebUrl()));
        initTimerView();
        initBottomView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video_layout);
        // Injection fills configModel, which initView and everything it calls read, so it must
        // come first.
        ARouter.getInstance().inject(this);
        initView();
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.web_frame);
        mVideoFrame = (FrameLayout) findViewById(R.id.video_frame);
        // The order matters: the WebView clients are added before initWebView() loads the page,
        // and the timer exists before the video listeners that call it are attached.
        initWebView(mFrameLayout);
        initContentView(mFrameLayout);
        addWebViewClient();
        addWebChromeClient();
        initWebView();
        initTimerView();
        initBottomView();
        initVideoView();
    }

    private void initVideoView() {
        mIVideoView = VideoViewFactory.create();
        mIVideoView.init(mVideoFrame);
        loadVideo();

    }

    private void loadVideo() {
        // A new controller is built for each load, and initVideoViewListeners reads the share view
        // from this controller's frame.
        mVideoController = new VideoViewController(this, mIVideoView,configModel);
        mVideoController.initControllerFrame();
        mIVideoView.prepare(configModel.getVideoUrl(),"");
        initVideoViewListeners();
    }

    private void initVideoViewListeners() {
        View shareView = mVideoController.getControllerFrame().findViewById(R.id.video_share);
        // Playing hides the share button; completion shows it again and also shows the
        // controller's ad.
        mIVideoView.setPlayingListener(() -> {
            shareView.setVisibility(View.GONE);
            if(isAutoCompleted){
                return;
            }
            timerContrl.startTimer();
        });
        mIVideoView.setPauseListener(() -> timerContrl.pauseTimer());
        mIVideoView.setAutoCompleteListener(() -> {
            timerContrl.pauseTimer();
            isAutoCompleted = true;
            shareView.setVisibility(View.VISIBLE);
            mVideoController.showAd();
        });
        mIVideoView.setProgressChanged((seekBar, progress, fromUser) -> {
            Log.e("video procgress",""+progress);
            Log.e("video fromUser",""+fromUser);
            // Fires only when progress equals exactly 70. The script call is posted through
            // runOnUiThread so that loadUrl runs on the main thread.
            if(progress == 70){
                Log.e("video procgress",progress+"+++add+++add");
                Log.e("video fromUser",""+fromUser);
                runOnUiThread(() ->{
                    if (mIWebView != null) {
                        mIWebView.loadUrl("javascript:addPoints()");
                    }
                });

            }
        });
    }

    private void initWebView() {
        mIWebView.loadUrl(appendToken(configModel.getWebUrl()));
    }

    private void initTimerView() {
        // The timer starts from the stored VIDEO_CURR_TIME value, or 0 when none is stored.
        int currTime = SharedPreferencesMgr.getInt("VIDEO_CURR_TIME", 0);
        timerContrl = NewsTimerViewController.Build.newBuild()
                .setCurrTime(currTime)
                .setMoney(configModel.isAllowAddCoin())
                .setNewsId(configModel.getNewsId())
                .setNewsType(1)
                .setOnClickListener(onTimerViewClick)
                .setShowTipHandler(showTipHandler)
                .setAddCoinRequestCallBack(coinRequestCallBack)
                .attachView((TimerLayout) findViewById(R.id.root_view))
                .build(this);
        timerContrl.initiateTimer();
    }


    private void initBottomView() {
        SendCommentParam sendCommentParam = new SendCommentParam();
        sendCommentParam.setTaskId(configModel.getNewsId());
        controller = new NewsBottomViewController(this, configModel, sendCommentParam, this);
        ((NewsBottomView) findViewById(R.id.news_bottomView)).bindViewController(controller);
    }

    View.OnClickListener onTimerViewClick = v -> {
        openWebView(AppConfigStore.get().getConfigModel().COINCICLE_CLICK_JUMP_URL);
        BuriedPointUtils.onClickEvent(NewsVideoActivity.this, "videoDetail", "qk_add_timing_ck", "mainPage");
    };

    NewsTimerViewController.ShowTipHandler showTipHandler = new NewsTimerViewController.ShowTipHandler() {
        @Override
        public void call(String s) {
            timerContrl.showTimerTip(s);
        }
    };

    NewsTimerViewController.AddCoinRequestCallBack coinRequestCallBack = new NewsTimerViewController.AddCoinRequestCallBack() {
        @Override
        public void callBack(AddCoinBean addCoinBean) {
            // A non-empty tip is shown on the timer first, then the coin dialog, then the verify
            // popup when the bean asks for it.
            if (!TextUtils.isEmpty(addCoinBean.data.tips)) {
                timerContrl.showTimerTip(addCoinBean.data.tips);
            }
            showAddCoinDialog(addCoinBean.data.coinCount, addCoinBean.data.title);
            popupVerify(addCoinBean.data);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(mVideoController);
        BuriedPointUtils.onLoadEvent(NewsVideoActivity.this, "videoDetail", "qk_mp_pv", "mainPage");
        // Restarts the video on the first resume, or when onPause found the player in state 1, 2
        // or 3.
        if (mPlayStatue | mFirst) {
            mVideoController.startVideo(mFirst);
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the controller registered in onResume, and clears mFirst so that later
        // resumes depend on mPlayStatue.
        EventBus.getDefault().unregister(mVideoController);
        mFirst = false;
        try{
            // The play state is read before stopVideo changes it. Any exception here is swallowed,
            // and the timer is still saved and paused afterwards.
            if (null != mIVideoView && JzvdMgr.getCurrentJzvd() != null) {
                Log.e("onPause-DoPlayPause","99999");
                checkPlayStatue();
                mIVideoView.stopVideo();
            }
        }
        catch(Exception e){}
        timerContrl.saveCircleTime();
        timerContrl.pauseTimer();
        super.onPause();
    }


    /**
     * Comment and coin-popup callbacks from the bottom bar are accepted but do nothing on this
     * screen.
     */
    @Override
    public void commentSuccess(CommentData data) {

    }

    @Override
    public void showAddCoinView(CommentResultBean.DataBean.ShowPopupTip showPopupTip) {

    }

    private void checkPlayStatue() {
        Log.e("pauseState",""+JzvdMgr.getCurrentJzvd().currentState);
        // A currentState of 1, 2 or 3 sets mPlayStatue to true; any other state sets it to false.
        switch (JzvdMgr.getCurrentJzvd().currentState) {
            case 1:
            case 2:
            case 3:
                mPlayStatue = true;
                break;
            default:
                mPlayStatue = false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed before the players and the controller are
        // released.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        Jzvd.releaseAllVideos();
        if (null != mVideoController) {
            mVideoController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (mIWebView == null)
            return super.onKeyDown(keycode, event);

        // When the WebView has history, Back finishes the screen instead of going back a page;
        // otherwise the default key handling runs.
        if (keycode == KeyEvent.KEYCODE_BACK && mIWebView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }
}
