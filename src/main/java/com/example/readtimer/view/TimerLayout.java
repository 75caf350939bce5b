/*
 * Shows a draggable circular timer inside a ConstraintLayout and keeps its place on screen. A
 * CircleProgressView child is placed on each layout at the rect held by the keyed TimerManager, at
 * a rect taken from the PositionCache, or at a default spot worked out from the paddings. A
 * ViewDragHelper moves it within the drag padding and, on release, snaps it to the nearer side
 * within the settle padding. The final rect then goes back to the manager and the cache. Taps on
 * the visible circle become click calls, and a PopupWindow tip beside the circle follows it while
 * dragged. Timer calls go to the manager, and startTimer needs setOnNext first.
 */
package com.example.readtimer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.example.readtimer.R;
import com.example.readtimer.manager.TimerManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 计时器
 */
public class TimerLayout extends ConstraintLayout {


    /**
     * Handed to the manager in startTimer, and only when it has been set.
     */
    private Action mDoOnDisposeAction;
    /**
     * Read by onLayout when the manager holds no position, and written when a default rect is
     * stored or a drag ends.
     */
    private PositionCache mPositionCacher;
    /**
     * Created on the first showTip. Its direction 0 puts the tip on the circle's right and 2 on
     * its left.
     */
    private TipView mTip;
    private PopupWindow mPopupWindow;

    public interface PositionCache {
        void savePosition(Rect rect);

        Rect getPosition();
    }

    /**
     * Style values read by initAttrs. They must be set before createCircleProgress copies them
     * into the child.
     */
    private int mCircleSize;
    private int mCircleBackground;
    private int mCircleColor;
    private int mRingColor;
    private int mCircleRadius;
    private float mStrokeWidth;
    private int mElevation;
    private Drawable mCenterIcon;
    /**
     * Added to layout y values so the popup, which is placed in window coordinates, lines up with
     * the circle.
     */
    private int mStatusBarHeight;

    /**
     * Extra margin inside the layout's own padding that bounds dragging. Its right and bottom also
     * pull in the default spot.
     */
    private Rect mDragPadding = new Rect();
    /**
     * Distances from the edges where the circle comes to rest after release. They are also used
     * for the default spot.
     */
    private Rect mSettlePadding = new Rect();

    /**
     * Set only by startTimer. onDetachedFromWindow uses it to decide whether to dispose and stop
     * the pause timer.
     */
    private Disposable mTimerDisposable;

    private CircleProgressView mCircleProgressView;
    private ViewDragHelper mDragHelper;
    /**
     * Keyed instance 0 until setTimerManager picks another. Views on the same instance share one
     * position.
     */
    private TimerManager mTimerManager = TimerManager.getInstance(0);

    /**
     * Required by startTimer, which throws when it is still null.
     */
    private Consumer<TimerManager> mOnNext;


    /**
     * No inflation follows this constructor, so it adds the circle and drag helper at once instead
     * of waiting for onFinishInflate.
     */
    public TimerLayout(Context context) {
        super(context);
        createCircleProgress();
        addCircleProgress();
    }

    /**
     * The circle is added later, by onFinishInflate.
     */
    public TimerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        createCircleProgress();
    }

    public TimerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        createCircleProgress();
    }

    /**
     * Reads the CircleProgress styleable. The defaults are raw pixels: 210 for the size, 70 for
     * the radius and 10 for the stroke.
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgress);

            mCircleSize = typedArray.getDimensionPixelSize(R.styleable.CircleProgress_circleSize, 210);
            mCircleBackground = typedArray.getColor(R.styleable.CircleProgress_circleBackground, 0xFF000000);
            mCircleColor = typedArray.getColor(R.styleable.CircleProgress_circleColor, 0xFFF5F5F5);
            mRingColor = typedArray.getColor(R.styleable.CircleProgress_ringColor, 0xFFF5F5F5);
            mCircleRadius = typedArray.getDimensionPixelSize(R.styleable.CircleProgress_circleRadius, 70);
            mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgress_strokeWidth, 10);
            mCenterIcon = typedArray.getDrawable(R.styleable.CircleProgress_centerIcon);
            if(mCenterIcon != null) {
                // Gives the icon its intrinsic size as bounds so it can be drawn.
                mCenterIcon.setBounds(0, 0, mCenterIcon.getIntrinsicWidth(), mCenterIcon.getIntrinsicHeight());
            }
            mElevation = typedArray.getDimensionPixelSize(R.styleable.CircleProgress_elevation, 0);
            typedArray.recycle();
        }
    }

    /**
     * Builds the child from the style fields, so initAttrs must run first. The child starts
     * INVISIBLE, so hit tests, dragging and tips ignore it until timerShow.
     */
    private void createCircleProgress() {
        mStatusBarHeight = getStatusBarHeight(getContext());
        mCircleProgressView = new CircleProgressView(getContext());
        mCircleProgressView.setCircleBackground(mCircleBackground);
        mCircleProgressView.setCircleRadius(mCircleRadius);
        mCircleProgressView.setCircleColor(mCircleColor);
        mCircleProgressView.setRingColor(mRingColor);
        mCircleProgressView.setCenterIcon(mCenterIcon);
        mCircleProgressView.setStrokeWidth(mStrokeWidth);
        mCircleProgressView.setElevation(mElevation);
        mCircleProgressView.setVisibility(INVISIBLE);

        // A square of mCircleSize pixels on each side.
        LayoutParams params = new LayoutParams(mCircleSize, mCircleSize);
        mCircleProgressView.setLayoutParams(params);
    }

    /**
     * Must run after createCircleProgress. Until it runs, mDragHelper is null, which is why
     * computeScroll checks it.
     */
    private void addCircleProgress() {
        addView(mCircleProgressView);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallBack());
        mCircleProgressView.setTargetPercent(mTimerManager.getTargetTime());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addCircleProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the view so layout requests the manager sends to all its views reach this one.
        mTimerManager.addViews(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimerManager.removeView(this);
        // Only a view that started a timer disposes its subscription and stops the manager's pause
        // timer on detach.
        if (mTimerDisposable == null) {
            return;
        }
        if (!mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        mTimerManager.stopPauseTimer();
    }

    public CircleProgressView getCircleProgressView() {
        return mCircleProgressView;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //当不是第一次展示view的时候还原上次位置
        if (mTimerManager.getPosation() == null && mPositionCacher != null && mPositionCacher.getPosition() != null) {
            // The cached rect is copied into the manager so later layouts, and other views sharing
            // the manager, use it.
            Rect rect = mPositionCacher.getPosition();
            mTimerManager.setPosation(rect);
        }
        int circleLeft;
        int circleRight;
        int circleTop;
        int circleBottom;

        // No stored position, so a default spot is worked out from the paddings.
        if (mTimerManager.getPosation() == null) {
            // The default left is the view's current x, pushed right to the settle left padding.
            // It is then shifted left if its right edge passes the width minus the drag right padding.
            circleLeft = (int) Math.max(mCircleProgressView.getX(), mSettlePadding.left);
            circleRight = circleLeft + mCircleProgressView.getMeasuredWidth();
            // Example: width 1080, circle 210 at x 0, settle left 30 gives 30..240, so off is 840
            // minus the drag right padding. It goes negative only when that padding exceeds 840.
            int off = r - l - circleRight - mDragPadding.right;
            if (off < 0) {
                circleLeft += off;
                circleRight += off;
            }

            // The default spot is anchored to the bottom settle padding but never above the top
            // one. Example: height 1000, circle 210, settle bottom 50 gives top 740 and bottom 950.
            // With drag bottom 100, off2 is -50, so the circle moves up to 690..900.
            circleTop = Math.max(b - t - mCircleProgressView.getMeasuredHeight() - mSettlePadding.bottom, mSettlePadding.top);
            circleBottom = circleTop + mCircleProgressView.getMeasuredHeight();
            int off2 = b - t - circleBottom - mDragPadding.bottom;
            if (off2 < 0) {
                circleTop += off2;
                circleBottom += off2;
            }
            // The default is stored only once a drag bottom padding has been set. While it is
            // zero, the default is worked out again on every layout.
            if (mDragPadding.bottom != 0) {
                Rect rect = new Rect(circleLeft, circleTop, circleRight, circleBottom);
                mTimerManager.setPosation(rect);
                if (mPositionCacher != null) {
                    mPositionCacher.savePosition(rect);
                }
            }
        } else {
            // A stored rect is used as is, including its width and height.
            Rect rect = mTimerManager.getPosation();
            circleLeft = rect.left;
            circleTop = rect.top;
            circleRight = rect.right;
            circleBottom = rect.bottom;
        }
        // While dragging or settling, layout is skipped so a relayout does not pull the circle
        // back to the stored rect. isDragging stays true through settling until the helper reports
        // idle.
        if (!isDragging) {
            super.onLayout(changed, l, t, r, b);
            mCircleProgressView.layout(circleLeft, circleTop, circleRight, circleBottom);
        }
        Log.e("TimerLayout", "onLayout:" + circleLeft + "  " + circleTop + "  " +
                circleRight + "   " + circleBottom);

        Log.e("TimerLayout", "onLayout ViewRect:" + mCircleProgressView.getLeft() + "  " + mCircleProgressView.getTop() + "  " +
                mCircleProgressView.getRight() + "   " + mCircleProgressView.getBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("onSizeChanged", h + " " + oldh);
    }

    /**
     * Set once a touch moves more than 80 px from its down point. It suppresses the click on the
     * up event.
     */
    boolean isTouchMoveing = false;

    /**
     * Set by DragCallBack.onViewDragStateChanged and read by onLayout.
     */
    boolean isDragging = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event inside the shown circle is intercepted so taps reach onTouchEvent rather than
        // children under it. Drags elsewhere are left to ViewDragHelper.
        return checkContains(ev) || mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Down position in this layout's coordinates, used to measure how far a touch has moved.
     */
    PointF point = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The drag helper sees every event first, so dragging works whether or not the touch is
        // over the circle.
        mDragHelper.processTouchEvent(event);
        boolean checkContains = checkContains(event);
        if (checkContains) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    point = new PointF(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at (100,100) and move to (160,170) gives a length of about
                    // 92.2, which is over 80, so the touch counts as moving.
                    float len = PointF.length(point.x - event.getX(), point.y - event.getY());
                    if ((len) > 80) {
                        isTouchMoveing = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A click needs no large move and a visible circle.
                    if (!isTouchMoveing && mCircleProgressView.getVisibility() == VISIBLE) {
                        mCircleProgressView.callOnClick();
                    }
                    isTouchMoveing = false;
                    break;
            }
        }
        // Events inside the circle are consumed; the others go to the ConstraintLayout handling.
        return checkContains || super.onTouchEvent(event);
    }

    /**
     * Tests against the child's current layout bounds, rounding the touch point. It is false
     * whenever the circle is INVISIBLE or GONE.
     */
    private boolean checkContains(MotionEvent event) {
        Rect rect;
        rect = new Rect(mCircleProgressView.getLeft(), mCircleProgressView.getTop(),
                mCircleProgressView.getRight(), mCircleProgressView.getBottom());
        return mCircleProgressView.getVisibility() == VISIBLE
                && rect.contains(Math.round(event.getX()), Math.round(event.getY()));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the settle animation started in onViewReleased and asks for another frame until
        // it finishes.
        if (mDragHelper != null && mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * 显示计时器
     */
    public void timerShow() {
        mCircleProgressView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏计时器
     */
    public void timerHide() {
        // Once GONE, the circle no longer counts for touches, drags or tips.
        mCircleProgressView.setVisibility(GONE);
    }

    /**
     * Milliseconds before a shown tip is dismissed.
     */
    private final long TIP_LENGTH = 3000;

    /**
     * 显示tip
     */

    public void showTip(String text) {

        final int TIP_WIDTH = getResources().getDimensionPixelSize(R.dimen.tip_width);
        final int TIP_HEIGHT = getResources().getDimensionPixelSize(R.dimen.tip_height);

        // No tip is shown unless the circle is visible.
        if (mCircleProgressView.getVisibility() != VISIBLE)
            return;
        if (mPopupWindow == null) {
            // Created with an empty FrameLayout. The TipView becomes its content on the first call
            // just below.
            mPopupWindow = new PopupWindow(new FrameLayout(getContext()), TIP_WIDTH, TIP_HEIGHT);
        }
        if (mTip == null) {
            mTip = new TipView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.tip_text_width),
                    getResources().getDimensionPixelSize(R.dimen.tip_text_height));
            mTip.setLayoutParams(params);
            mPopupWindow.setContentView(mTip);
        }
        mTip.setText(text);
        // Falls back to the layout bounds until a drag has recorded a position.
        if (mCirclePosition == null)
            mCirclePosition = new Point(mCircleProgressView.getLeft(), mCircleProgressView.getTop());
        // Centers the tip on the circle. Example: top 700, circle height 210, status bar 63, tip
        // height 60 gives 700+63+105-30 = 838.
        int yPos = mCirclePosition.y + mStatusBarHeight + mCircleProgressView.getMeasuredHeight() / 2 - TIP_HEIGHT / 2;
        int X;
        // A circle centered in the left half gets the tip on its right. Example: width 1080, x 30,
        // circle 210 gives center 135, which is at most 540, so X = 240.
        if (mCirclePosition.x + mCircleProgressView.getMeasuredWidth() / 2 <= getMeasuredWidth() / 2) {
            mTip.setDirection(0);
            X = mCirclePosition.x + mCircleProgressView.getMeasuredWidth();
        } else {
            mTip.setDirection(2);
            X = mCirclePosition.x - TIP_WIDTH;
        }
        // Any exception from showing the popup ends the call, and no hide is scheduled.
        try {
            mPopupWindow.showAtLocation(mCircleProgressView, Gravity.NO_GRAVITY, X, yPos);
            postDelayed(hideDelayed, TIP_LENGTH);
        } catch (Exception e) {
            return;
        }


    }

    /**
     * Dismisses the popup if it is showing. It does nothing when no popup was ever created.
     */
    private Runnable hideDelayed = new Runnable() {
        @Override
        public void run() {
            if(mPopupWindow == null){
                return;
            }
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    /**
     * 隐藏tip
     */
    public void hideTip() {
        // Cancels a pending timed hide before hiding now.
        removeCallbacks(hideDelayed);
        hideDelayed.run();
    }


    /**
     * 设置view它可以活动的区域， 是否可以移出这里的范围 {@link ViewDragHelper#settleCapturedViewAt(int, int)}
     *
     * @param minDX view离左边的
     * @param minDY view离上边的距离
     * @param maxDX view离右边的距离
     * @param maxDY view离底边的距离
     * @see {@link #clampViewPositionHorizontal(View, int, int)}和{@link #clampViewPositionVertical(View, int, int)}
     */
    public void setDragPadding(int minDX, int minDY, int maxDX, int maxDY) {
        // Read by the drag clamps and by the default spot in onLayout.
        mDragPadding.left = minDX;
        mDragPadding.top = minDY;
        mDragPadding.right = maxDX;
        mDragPadding.bottom = maxDY;
    }

    /**
     * 设置view吸附在边缘时离边缘的距离
     *
     * @param minDX view离左边的
     * @param minDY view离上边的距离
     * @param maxDX view离右边的距离
     * @param maxDY view离底边的距离
     * @see {@link ViewDragHelper#settleCapturedViewAt(int, int)}
     */
    public void setSettlePadding(int minDX, int minDY, int maxDX, int maxDY) {
        if (mSettlePadding == null) {
            mSettlePadding = new Rect();
        }
        // Read by onViewReleased and by the default spot in onLayout.
        mSettlePadding.set(minDX, minDY, maxDX, maxDY);
    }

    public TimerManager getTimerManager() {
        return mTimerManager;
    }

    public void setTimerManager(int key) {
        // Same instance means no change. Otherwise the view moves to the new manager and relays out
        // so the circle takes its position.
        if (mTimerManager == TimerManager.getInstance(key)) {
            return;
        }
        mTimerManager.removeView(this);
        mTimerManager = TimerManager.getInstance(key);
        // When the view is not attached, onAttachedToWindow registers it with the new manager
        // later.
        if (isAttachedToWindow()) {
            mTimerManager.addViews(this);
        }
        requestLayout();
    }

    public void setOnNext(@NonNull Consumer<TimerManager> onNext) {
        mOnNext = onNext;
    }

    /**
     * Last known top-left of the circle, updated during drags and used to place the tip. It is
     * null until a drag or the first showTip.
     */
    private Point mCirclePosition;

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar dimension and gives 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The progress view is loaded from the manager before the check, so the throw comes after that
     * update. The disposable is kept for onDetachedFromWindow.
     */
    public Disposable startTimer() {
        mCircleProgressView.setTargetPercent(mTimerManager.getTargetTime());
        mCircleProgressView.setCurrentPercent(mTimerManager.getTime());

        if (mOnNext == null) {
            throw new IllegalArgumentException("mast set OnNext before startTimer");
        }
        mTimerManager.setOnNext(mOnNext);
        if (mDoOnDisposeAction != null) {
            mTimerManager.setDoOnDisposeAction(mDoOnDisposeAction);
        }
        mTimerDisposable = mTimerManager.startTimer();
        return mTimerDisposable;
    }

    /**
     * Each timer control below only passes the call on to the current manager.
     */
    public void pauseTimer() {
        mTimerManager.pauseTimer();
    }

    public void stopTimer() {
        mTimerManager.stopTimer();
    }


    public void startPuseTimer() {
        mTimerManager.startPuseTimer();
    }


    public void stopPauseTimer() {
        mTimerManager.stopPauseTimer();
    }


    public void setDoOnDisposeAction(Action action) {
        mDoOnDisposeAction = action;
    }

    /**
     * Sets the child's progress directly, apart from the manager.
     */
    public void setCurrentPercent(float percent) {
        mCircleProgressView.setCurrentPercent(percent);
    }

    public void setPositionCacher(PositionCache positionCacher) {
        mPositionCacher = positionCacher;
    }

    /**
     * Lets only the visible circle be dragged, keeps it inside the drag padding, snaps it sideways
     * on release, moves the tip along, and stores the final rect.
     */
    private class DragCallBack extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mCircleProgressView && child.getVisibility() == VISIBLE;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: width 1080, circle 210, no padding, drag left and right 20 gives left
            // values clamped to 20..850.
            int minLeft = getPaddingLeft() + mDragPadding.left;
            int maxLeft = getWidth() - child.getWidth() - getPaddingRight() - mDragPadding.right;
            return Math.min(Math.max(left, minLeft), maxLeft);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The vertical clamp works the same way, using the top and bottom paddings.
            int minTop = getPaddingTop() + mDragPadding.top;
            int maxTop = getHeight() - child.getHeight() - getPaddingBottom() - mDragPadding.bottom;
            return Math.min(Math.max(top, minTop), maxTop);
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            super.onViewReleased(releasedChild, xVel, yVel);
            // Integer halving happens before the float conversion, so an odd width loses half a
            // pixel.
            float center = getMeasuredWidth() / 2;
            int finalLeft;
            // Example: width 1080, x 500, circle 210 gives center 605, which is over 540, so the
            // circle settles right at 1080-210-settle right.
            if (releasedChild.getX() + releasedChild.getMeasuredWidth() / 2 <= center) {
                finalLeft = mSettlePadding.left;
            } else {
                finalLeft = Math.round(getWidth() - getPaddingRight() - releasedChild.getWidth() - mSettlePadding.right);
            }

            // Top stays where it was released unless it falls outside the band set by the top and
            // bottom settle paddings.
            int finalTop = (int) releasedChild.getY();
            if (releasedChild.getY() < mSettlePadding.top) {
                finalTop = mSettlePadding.top;
            }
            if (releasedChild.getY() > getMeasuredHeight() - mSettlePadding.bottom - releasedChild.getMeasuredHeight()) {
                finalTop = getMeasuredHeight() - mSettlePadding.bottom - releasedChild.getMeasuredHeight();
            }
            // Starts the settle animation, which computeScroll then advances.
            mDragHelper.settleCapturedViewAt(finalLeft, finalTop);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Records the new top-left for showTip, then moves a showing tip beside the circle.
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (mCirclePosition == null)
                mCirclePosition = new Point();
            mCirclePosition.set(left, top);
            if (mPopupWindow == null)
                return;
            if (!mPopupWindow.isShowing())
                return;
            // Keeps the tip vertically centered on the circle, in the same coordinates showTip
            // uses.
            int Y = top + mStatusBarHeight + changedView.getMeasuredHeight() / 2 - mPopupWindow.getHeight() / 2;
            int X = 0;

            int direction = mTip.getDirection();
            if (direction == 0) {
                X = left + changedView.getMeasuredWidth();
                // Flips to the left once the tip would pass the right edge by over 100 px.
                // Example: left 800, circle 210, popup 300 gives 1310, which is over 1180, so X =
                // 500.
                if (changedView.getMeasuredWidth() + left + mPopupWindow.getWidth() > getMeasuredWidth() + 100) {
                    mTip.setDirection(2);
                    X = left - mPopupWindow.getWidth();
                }
            } else if (mTip.getDirection() == 2) {
                X = left - mPopupWindow.getWidth();
                // Flips back to the right once the left edge is under the popup width minus 100.
                if (left < mPopupWindow.getWidth() - 100) {
                    mTip.setDirection(0);
                    X = left + changedView.getMeasuredWidth();
                }
            }
            mPopupWindow.update(X, Y, mPopupWindow.getWidth(), mPopupWindow.getHeight());
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                case ViewDragHelper.STATE_DRAGGING:
                    isDragging = true;
                    Log.e("TimerLayout", "STATE_DRAGGING:" + mCircleProgressView.getLeft() + " "
                            + mCircleProgressView.getTop() + " "
                            + mCircleProgressView.getRight() + " "
                            + mCircleProgressView.getBottom());
                    break;

                case ViewDragHelper.STATE_IDLE:
                    Log.e("stateChanged", "STATE_IDLE:" + mCircleProgressView.getLeft() + " "
                            + mCircleProgressView.getTop() + " "
                            + mCircleProgressView.getRight() + " "
                            + mCircleProgressView.getBottom());
                    int circleLeft = mCircleProgressView.getLeft();
                    int circleTop = mCircleProgressView.getTop();
                    int circleRight = mCircleProgressView.getRight();
                    int circleBottom = mCircleProgressView.getBottom();
                    Rect rect = new Rect(circleLeft, circleTop, circleRight, circleBottom);
                    mTimerManager.setPosation(rect);
                    if (mPositionCacher != null) {
                        mPositionCacher.savePosition(rect);
                    }
                    mTimerManager.requestLayoutAll();
                    isDragging = false;
                    break;
                default:
                    break;
            }

        }
    }
}
