/*
 * Shows one news article in a web view, with a reading timer, a title bar and a comment bar, all
 * configured from the injected configModel. onCreate injects that model before building any view,
 * because the web URL, news id and coin setting all come from it. Touches on the page are
 * forwarded to page JavaScript as density-independent Y positions. Scrolling starts the timer, and
 * timer coin results lead either to a coin dialog or to a new-user welfare message sent through
 * the JS bridge. onResume and onPause start and pause the timer, and a ShareTipsEvent from
 * EventBus triggers sharing through the bottom-bar controller.
 */
package com.ixnolia.qktx.refactor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.readtimer.view.TimerLayout;
import com.google.gson.Gson;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.SendCommentParam;
import com.ixnolia.qktx.models.UserFirstBean;
import com.ixnolia.qktx.models.event.ShareTipsEvent;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.dialog.TextSizeDialog;
import com.ixnolia.qktx.refactor.comment.botview.view.NewsBottomView;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewController;
import com.ixnolia.qktx.refactor.comment.controller.NewsBottomViewListener;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;
import com.ixnolia.qktx.refactor.view.NewsTitleView;
import com.ixnolia.qktx.refactor.viewcontroller.NewsTimerViewController;
import com.ixnolia.qktx.refactor.viewcontroller.NewsTitleViewController;
import com.ixnolia.qktx.sound.SoundManager;
import com.ixnolia.qktx.utils.BuriedPointUtils;

import net.zalvimex.component.webview.IWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/activity/articleDetail")
public class NewsArticleActivity extends NewsBaseActivity implements NewsBottomViewListener {

    @Autowired(required = true)
    protected NewsConfigModel configModel; //参数配置对象

    private FrameLayout mFrameLayout;
    private NewsBottomViewController controller;

    /**
     * Scroll anchor used by onScrollChange; -1 means no anchor yet, and each touch down or up
     * resets it.
     */
    int startY = -1;

    public NewsArticleActivity() {
    }

    /**
     * 启动页面
     */
    public static void startActivity(Context context, NewsConfigModel configModel) {
        Intent intent = new Intent();
        // Implicit intent matched by action; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // such as a service start it.
        intent.setAction("com.ixnolia.qktx.web.newsArticle");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("configModel", configModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_article_layout);
        // Must run before initView, since initTimerView, initBottomView and initWebView all read
        // configModel.
        ARouter.getInstance().inject(this);
        initView();
        initEvent();
    }


    private void initView() {
        mFrameLayout = findViewById(R.id.web_frame);
        initWebView(mFrameLayout);
        initContentView(mFrameLayout);
        addWebViewClient();
        addWebChromeClient();
        // Loads the article into mIWebView after the frame-based setup and both clients have been
        // added.
        initWebView();
        initTimerView();
        initTitleView();
        initBottomView();
    }

    private void initTitleView() {
        NewsTitleViewController controller = new NewsTitleViewController(this);
        controller.attachView((NewsTitleView) findViewById(R.id.news_titleView));
        controller.setTextSizeChangeCallBack(new TextSizeDialog.TextSizeChangeCallBack() {
            @Override
            public void callBack(int select, int former) {
                // Values 0, 1 and 2 call the page's changeSize with the same number; any other
                // value does nothing, and former is not used.
                switch (select) {
                    case 0:
                        // 小号字体
                        mIWebView.loadUrl("javascript:changeSize(" + 0 + ")");
                        break;
                    case 1:
                        // 中号字体
                        mIWebView.loadUrl("javascript:changeSize(" + 1 + ")");
                        break;
                    case 2:
                        // 大号字体
                        mIWebView.loadUrl("javascript:changeSize(" + 2 + ")");
                        break;
                }

            }
        });

    }

    private void initBottomView() {
        SendCommentParam param = new SendCommentParam();
        // The comment request carries the news id as its task id.
        param.setTaskId(configModel.getNewsId());
        // This activity is passed as the NewsBottomViewListener, so comment results arrive at
        // commentSuccess and showAddCoinView.
        controller = new NewsBottomViewController(this, configModel, param, this);
        NewsBottomView newsBottomView = (NewsBottomView) findViewById(R.id.news_bottomView);
        newsBottomView.bindViewController(controller);
    }

    /**
     * 加载完评论回调
     */
    @Override
    public void commentSuccess(CommentData commentData) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) controller.destroy();
    }

    NewsTimerViewController.ShowTipHandler showTipHandler = new NewsTimerViewController.ShowTipHandler() {
        @Override
        public void call(String tip) {
            timerContrl.showTimerTip(tip);
        }
    };

    NewsTimerViewController.AddCoinRequestCallBack coinRequestCallBack = new NewsTimerViewController.AddCoinRequestCallBack() {
        @Override
        public void callBack(AddCoinBean data) {

            if (!TextUtils.isEmpty(data.data.tips)) {
                timerContrl.showTimerTip(data.data.tips);
            }
            popupVerify(data.data);
            // One flag per user, e.g. user id 42 gives "USER_FIRST_FLAG42"; if it was never stored
            // it reads as false.
            String key = "USER_FIRST_FLAG" + UserStore.get().getUserId();
            boolean flag = SharedPreferencesMgr.getBoolean(key, false);
            // Once the flag is true the dialog shows at once; otherwise checkNewUserAndTip asks
            // the server first, and that step may itself set the flag.
            if (flag) {
                showAddCoinDialog(data.data.coinCount, data.data.title);
            } else {
                checkNewUserAndTip(data.data.coinCount, data.data.title);
            }
        }
    };


    private void initTimerView() {
        int currTime = SharedPreferencesMgr.getInt("CURR_TIME", 0);
        timerContrl = NewsTimerViewController.Build.newBuild()
                .setCurrTime(currTime)
                .setMoney(configModel.isAllowAddCoin())
                .setNewsId(configModel.getNewsId())
                .setNewsType(0)
                .setOnClickListener(onTimerViewClick)
                .setShowTipHandler(showTipHandler)
                .setAddCoinRequestCallBack(coinRequestCallBack)
                .attachView((TimerLayout) findViewById(R.id.root_view))
                .build(this);
        timerContrl.initiateTimer();
    }


    protected void checkNewUserAndTip(String amount, String gold) {
        // Acts only when bean.result is "1"; any other result shows nothing.
        NewsDataManager.checkIsNewUser(new NetworkSubscriber<UserFirstBean>() {
            @Override
            public void onNext(UserFirstBean bean) {
                if ("1".equals(bean.result)) {
                    final int userId = UserStore.get().getUserId();
                    // isNew 0 stores false, so later coin callbacks run this check again.
                    if (bean.data.isNew == 0) {
                        String key = "USER_FIRST_FLAG" + userId;
                        SharedPreferencesMgr.setBoolean(key, false);
                        showAddCoinDialog(amount, gold);
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            // If building the JSON fails, the object is still sent with whatever
                            // fields were added before the exception.
                            UserFirstBean.Welfare welfare = new UserFirstBean.Welfare(amount, bean.data);
                            object.put("handlerName", "qk_welfare");
                            object.put("data", new JSONObject(new Gson().toJson(welfare)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String key = "USER_FIRST_FLAG" + userId;
                        // Storing true sends later coin callbacks straight to showAddCoinDialog,
                        // so the welfare message goes to the page only once per user.
                        SharedPreferencesMgr.setBoolean(key, true);
                        getJsBridge().callJs(object, null);
                    }
                }
            }
        });

    }

    View.OnClickListener onTimerViewClick = v -> {
        String add_coin_jump_url = AppConfigStore.get().getConfigModel().COINCICLE_CLICK_JUMP_URL;
        openWebView(add_coin_jump_url);
        BuriedPointUtils.onClickEvent(NewsArticleActivity.this, "articleDetail", "qk_add_timing_ck", "mainPage");
    };

    @Override
    protected void onResume() {
        super.onResume();
        BuriedPointUtils.onLoadEvent(this, "articleDetail", "qk_mp_pv", "mainPage");
        timerContrl.startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timerContrl.saveCircleTime();
        timerContrl.hideTimerTip();
        timerContrl.pauseTimer();
    }

    private void initWebView() {
        String news_url = appendToken(configModel.getWebUrl());
        mIWebView.loadUrl(news_url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static call turns on remote debugging for every WebView in the process, not
            // only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void initEvent() {
        EventBus.getDefault().register(this);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mIWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = -1;
                        float x = event.getY();
                        // Converts pixels to dp so the page gets CSS-like units, e.g. Y 300 px at
                        // density 2.0 sends emitTouchstart(150.0).
                        x = x / metrics.density;
                        mIWebView.loadUrl("javascript:emitTouchstart(" + x + ")");
                        break;

                    case MotionEvent.ACTION_UP:
                        startY = -1;
                        float x1 = event.getY();
                        x1 = x1 / metrics.density;
                        mIWebView.loadUrl("javascript:emitTouchend(" + x1 + ")");
                        break;
                }
                // Returning false leaves the event to the WebView, so normal scrolling and clicks
                // still work.
                return false;
            }
        });

        mIWebView.setOnScrollChangeListener(new IWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first scroll event after a reset takes its old position as the anchor.
                if (startY == -1) startY = oldScrollY;
                int scrollYDis = Math.abs(scrollY - startY);
                // The timer starts once the page has moved more than 50 px from the anchor, e.g.
                // anchor 100 and scrollY 151 gives 51; every later event past the threshold calls
                // startTimer again.
                if (scrollYDis > 50) {
                    //开始计时
                    timerContrl.startTimer(); //计时浮层
                }
            }
        });
    }

    @Override
    public void showAddCoinView(CommentResultBean.DataBean.ShowPopupTip showPopupTip) {
        //赠送金币逻辑
        if (TextUtils.isEmpty(showPopupTip.getCoinCount())) {
            return;
        } else {
            // Only digit-only counts are checked against zero; a count containing other
            // characters, such as "-5", passes on to the dialog.
            if (TextUtils.isDigitsOnly(showPopupTip.getCoinCount()) && Integer.valueOf(showPopupTip.getCoinCount()) <= 0) {
                return;
            }
        }
        SoundManager.playAddCoin();
        // The dialog shows for 1000 ms on the window's decor view, with the coin count and title
        // taken from the comment response.
        AddCoinDialog.make(getWindow().getDecorView())
                .setDuration(1000)
                .setText(showPopupTip.getCoinCount())
                .setTitleText(showPopupTip.getTitle())
                .show();//弹出金币 弹窗并赠送金币，参数从评论返回数据中取
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareTipsEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN; the event is ignored if the bottom
        // view was never built.
        if (controller != null) controller.share();
    }
}
