/*
 * Drives a reading-timer widget on a news or video page. A Build collects the page settings and
 * callbacks, build(Context) fills in default drag margins, and the controller then attaches and
 * configures the TimerLayout. Each tick from the layout's TimerManager reaches mTimerNext, which
 * updates the progress ring. When time runs out, mTimerNext either restarts the timer and requests
 * coins, or, for a logged-out user, stops and shows the login tip. Flags in SharedPreferencesMgr
 * make the first-open and first-pause tips appear once, and the widget position and time are
 * stored under separate keys for news type 0 and for other types.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.example.readtimer.manager.TimerManager;
import com.example.readtimer.view.TimerLayout;
import com.google.gson.Gson;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.manager.NewsDataManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class NewsTimerViewController extends BaseViewController<TimerLayout> {
    /**
     * Settings and callbacks from the Build; read throughout and never replaced after
     * construction.
     */
    private final Build build;
    /**
     * Set when a logged-out user finishes a cycle; initiateTimer then returns before arming the
     * pause tip. Nothing here clears it.
     */
    private boolean isUnLoginRotated;
    /**
     * Sent with each coin request; only setReadCount changes it, the controller itself never does.
     */
    private int readCount;
    private TimerLayout mTimerLayout;

    private Gson gson = new Gson();

    /**
     * Persists the user's dragged widget position as the JSON form of a Rect, keeping news type 0
     * and all other types under separate keys so each remembers its own spot.
     */
    TimerLayout.PositionCache timerCache = new TimerLayout.PositionCache() {
        @Override
        public void savePosition(Rect rect) {
            // A null rect writes nothing, so the previously saved position stays.
            if (rect == null)
                return;

            String posStr = gson.toJson(rect);
            String key = isNewsArticle() ? "CURR_PROCESS_POS" : "CURR_VIDEO_PROCESS_POS";
            SharedPreferencesMgr.setString(key, posStr);
        }

        @Override
        public Rect getPosition() {
            String key = isNewsArticle() ? "CURR_PROCESS_POS" : "CURR_VIDEO_PROCESS_POS";
            String posStr = SharedPreferencesMgr.getString(key, "");
            // A missing or empty entry returns null, meaning no saved position.
            if (!TextUtils.isEmpty(posStr)) {
                return gson.fromJson(posStr, Rect.class);
            }
            return null;
        }
    };

    /**
     * Receives each tick from the layout's TimerManager.
     */
    private Consumer<TimerManager> mTimerNext = new Consumer<TimerManager>() {
        @Override
        public void accept(TimerManager timerManager) throws Exception {
            // A time above zero means the cycle is still running, so the value becomes the ring's
            // progress.
            if (timerManager.getTime() > 0) {
                mTimerLayout.setCurrentPercent(timerManager.getTime());
            } else {
                //停掉计时器
                mTimerLayout.stopTimer();
                // For a logged-in user the consumer is re-registered and the next cycle started
                // before the coin request is sent, so the ring keeps running while the network
                // call is in flight.
                if (UserStore.get().isLogin()) {
                    mTimerLayout.setOnNext(this);
                    startTimer();
                    //请求上传接口
                    requestAddCoin();
                } else {
                    //未登录状态停止计时器
                    isUnLoginRotated = true;
                    // The timer stays stopped, and the flag set just above makes later
                    // initiateTimer calls return early while the user remains logged out.
                    callShowTipHandler(getString(R.string.login_tip));
                }
            }
        }
    };

    /**
     * The layout is attached and configured at once, so it must already be set on the Build
     * through attachView before build(Context) is called.
     */
    public NewsTimerViewController(Context context, Build build) {
        super(context);
        this.build = build;
        attachView(build.timerLayout);
    }

    @Override
    public void attachView(TimerLayout view) {
        mTimerLayout = view;
        initView();
    }

    /**
     * Pages that do not earn money only hide the widget and skip all setup below.
     */
    private void initView() {
        if (!build.isMoney()) {
            mTimerLayout.timerHide();
            return;
        }
        ViewConfigBuild viewBuild = build.getViewBuild();
        int dragMarginHorizontal = viewBuild.getDragMarginHorizontal();
        int top = viewBuild.getTop();
        int bottom = viewBuild.getBottom();

        // Seeds both the manager and the ring with the given time, so the ring starts from that
        // value rather than from zero.
        int currTime = build.getCurrTime();
        mTimerLayout.timerShow();
        mTimerLayout.setOnNext(mTimerNext);
        // Must run before getTimerManager on the next line, which reads the manager this call sets
        // up.
        mTimerLayout.setTimerManager(build.getNewsType());
        mTimerLayout.getTimerManager().setTimeMilli(currTime);
        mTimerLayout.setCurrentPercent(currTime);
        mTimerLayout.setPositionCacher(timerCache);
        //这里可以设定可拖拽范围+ / - 拖拽区域向内瘦约束
        mTimerLayout.setSettlePadding(dragMarginHorizontal, dragMarginHorizontal + top, dragMarginHorizontal, bottom + dragMarginHorizontal);
        // Example with margin 20, top 40 and bottom 40: settle padding is left 20, top 60, right
        // 20, bottom 60, and drag padding is -20 on every side.
        mTimerLayout.setDragPadding(-dragMarginHorizontal, -dragMarginHorizontal, -dragMarginHorizontal, -dragMarginHorizontal);

        mTimerLayout.getCircleProgressView().setOnClickListener(build.getOnClickListener());

        //设置计时器目标时间
        TimerManager.getInstance(0).setTargetTime(30);
        // Both TimerManager instances, 0 and 1, get the target whatever this page's news type is.
        TimerManager.getInstance(1).setTargetTime(30);
    }

    /**
     * Shows the widget and arranges the one-time tips; the timer itself is not started here.
     */
    public void initiateTimer() {

        if (!build.isMoney()) {
            mTimerLayout.timerHide();
            mTimerLayout.pauseTimer();
            return;
        }
        mTimerLayout.timerShow();

        // The tip text is chosen now from the login state but shown 500 ms later on the main
        // looper. The flag is written immediately, so a second open within that delay will not
        // queue another tip.
        if (!SharedPreferencesMgr.getBoolean("NOT_FIRST_OPEN_NEWS", false)) {
            final String tip = getString(UserStore.get().isLogin() ? R.string.first_tip : R.string.login_tip);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                callShowTipHandler(tip);
            }, 500);
            SharedPreferencesMgr.setBoolean("NOT_FIRST_OPEN_NEWS", true);
        }
        // A logged-out user who already finished a cycle gets no pause-tip hook.
        if (!UserStore.get().isLogin() && isUnLoginRotated) {
            return;
        }
        // The action re-checks the flag because it can run on each dispose; only the first run
        // shows the tip and sets the flag.
        if (!SharedPreferencesMgr.getBoolean("NOT_FIRST_PAUSE_TIMER", false)) {
            mTimerLayout.setDoOnDisposeAction(new Action() {
                @Override
                public void run() throws Exception {
                    if (SharedPreferencesMgr.getBoolean("NOT_FIRST_PAUSE_TIMER", false))
                        return;
                    callShowTipHandler(getString(R.string.pause_tip));
                    SharedPreferencesMgr.setBoolean("NOT_FIRST_PAUSE_TIMER", true);
                }
            });
        }
    }

    public void requestAddCoin() {
        // Sends the readCount current at call time. Errors only get NetworkSubscriber's default
        // handling. On success the Build's callback is called without a null check, so one must be
        // set before any request completes.
        NewsDataManager.addCoin(build.getNewsId(), readCount, new NetworkSubscriber<AddCoinBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(AddCoinBean addCoinBean) {
                super.onNext(addCoinBean);
                build.getAddCoinRequestCallBack().callBack(addCoinBean);
            }
        });
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Tips are optional; with no handler on the Build they are dropped.
     */
    private void callShowTipHandler(String tip) {
        if (build.getShowTipHandler() != null) {
            build.getShowTipHandler().call(tip);
        }
    }

    /**
     * Returns without effect when no layout is attached.
     */
    public void showTimerTip(String tip) {
        if (mTimerLayout == null) {
            return;
        }
        mTimerLayout.showTip(tip);
    }

    public void hideTimerTip() {
        if (mTimerLayout == null) {
            return;
        }
        mTimerLayout.hideTip();
    }

    /**
     * For non-money pages this hides the widget instead of starting it.
     */
    public void startTimer() {
        if (!build.isMoney()) {
            mTimerLayout.timerHide();
            return;
        }
        mTimerLayout.startTimer();
    }

    public void pauseTimer() {
        mTimerLayout.pauseTimer();
    }

    public void saveCircleTime() {
        // Stores the manager's time, cast to int, under CURR_TIME for news type 0 or
        // VIDEO_CURR_TIME otherwise.
        SharedPreferencesMgr.setInt(build.getNewsType() == 0 ? "CURR_TIME" : "VIDEO_CURR_TIME", (int) mTimerLayout.getTimerManager().getTime());
    }

    private String getString(@StringRes int tip) {
        return getContext().getResources().getString(tip);
    }

    private boolean isNewsArticle() {
        return build.getNewsType() == 0;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public interface ShowTipHandler {
        void call(String tip);
    }


    public interface AddCoinRequestCallBack {
        void callBack(AddCoinBean addCoinBean);
    }

    /**
     * Fluent builder with a private constructor, so instances come only from newBuild.
     */
    public static class Build {
        private int newsId;
        private ViewConfigBuild viewBuild;
        private int newsType;
        private boolean isMoney;
        private int currTime;

        private View.OnClickListener onClickListener;
        private AddCoinRequestCallBack addCoinRequestCallBack;

        private ShowTipHandler showTipHandler;

        private TimerLayout timerLayout;

        public int getNewsId() {
            return newsId;
        }

        public Build setNewsId(int newsId) {
            this.newsId = newsId;
            return this;
        }

        public ViewConfigBuild getViewBuild() {
            return viewBuild;
        }

        public Build setViewBuild(ViewConfigBuild viewBuild) {
            this.viewBuild = viewBuild;
            return this;
        }

        public boolean isMoney() {
            return isMoney;
        }

        public Build setMoney(boolean money) {
            isMoney = money;
            return this;
        }

        public int getNewsType() {
            return newsType;
        }

        public Build setNewsType(int newsType) {
            this.newsType = newsType;
            return this;
        }

        private Build() {
        }

        public Build setCurrTime(int currTime) {
            this.currTime = currTime;
            return this;
        }

        public int getCurrTime() {
            return currTime;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public Build setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public AddCoinRequestCallBack getAddCoinRequestCallBack() {
            return addCoinRequestCallBack;
        }

        public Build setAddCoinRequestCallBack(AddCoinRequestCallBack addCoinRequestCallBack) {
            this.addCoinRequestCallBack = addCoinRequestCallBack;
            return this;
        }

        public ShowTipHandler getShowTipHandler() {
            return showTipHandler;
        }

        public Build setShowTipHandler(ShowTipHandler showTipHandler) {
            this.showTipHandler = showTipHandler;
            return this;
        }

        public TimerLayout getTimerLayout() {
            return timerLayout;
        }

        public Build attachView(TimerLayout view) {
            this.timerLayout = view;
            return this;
        }

        public static Build newBuild() {
            return new Build();
        }

        /**
         * Without an explicit ViewConfigBuild, a default one is made and resolved from resources
         * before the controller is created.
         */
        public NewsTimerViewController build(Context context) {
            if (viewBuild == null) {
                ViewConfigBuild viewBuild = ViewConfigBuild.newBuild();
                viewBuild.init(context);
                setViewBuild(viewBuild);
            }
            return new NewsTimerViewController(context, this);
        }
    }

    /**
     * A field left at -1 means not set; init then replaces it with a resource-based default.
     */
    public static class ViewConfigBuild {
        private int dragMarginHorizontal = -1;
        private int top = -1;
        private int bottom = -1;

        private ViewConfigBuild() {
        }

        public int getDragMarginHorizontal() {
            return dragMarginHorizontal;
        }

        public ViewConfigBuild setDragMarginHorizontal(int dragMarginHorizontal) {
            this.dragMarginHorizontal = dragMarginHorizontal;
            return this;
        }

        public int getTop() {
            return top;
        }

        public ViewConfigBuild setTop(int top) {
            this.top = top;
            return this;
        }

        public int getBottom() {
            return bottom;
        }

        public ViewConfigBuild setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public static ViewConfigBuild newBuild() {
            return new ViewConfigBuild();
        }

        /**
         * Example: with only top set to 30, bottom becomes 30 and the drag margin comes from the
         * dimension resource. The margin rounds the float dimension, while top uses the pixel-size
         * lookup.
         */
        private void init(Context context) {
            if (dragMarginHorizontal == -1) {
                dragMarginHorizontal = Math.round(context.getResources().getDimension(R.dimen.drag_margin_horizontal));
            }
            if (top == -1) {
                top = context.getResources().getDimensionPixelSize(R.dimen.circle_margin);
            }
            if (bottom == -1) {
                bottom = top;
            }
        }
    }
}
