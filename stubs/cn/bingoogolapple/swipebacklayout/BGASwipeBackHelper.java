// Stand-in for BGA SwipeBackLayout: dragging the activity's content to the right past a threshold finishes it.
package cn.bingoogolapple.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private SwipeBackLayout mLayout;
    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private int mShadowResId;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    private float mSwipeBackThreshold = 0.3f;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        BGASwipeBackManager.getInstance().add(activity);
        // The content view exists once the activity starts; the swipe layout is put around it then.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity a) {
                if (a == mActivity && mLayout == null) {
                    attach();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == mActivity) {
                    BGASwipeBackManager.getInstance().remove(a);
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    private void attach() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        mLayout = new SwipeBackLayout(mActivity);
        mLayout.addView(content);
        decor.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    /** Only the plain style (the previous activity stays still) is drawn here. */
    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
        return this;
    }

    /** The layout sits inside the decor view, so the navigation bar never overlaps it here. */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    public boolean isSliding() {
        return mLayout != null && mLayout.mSliding;
    }

    public void forward(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void backward() {
        mActivity.finish();
    }

    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int mTouchSlop;
        private final int mEdgeSize;
        private final int mShadowWidth;
        private Drawable mShadow;
        private float mDownX;
        private float mDownY;
        private boolean mTracking;
        boolean mSliding;

        SwipeBackLayout(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mEdgeSize = (int) (20 * density);
            mShadowWidth = (int) (12 * density);
            setWillNotDraw(false);
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTracking = mSwipeBackEnable && mDelegate.isSupportSwipeBack()
                            && (!mIsOnlyTrackingLeftEdge || mDownX < mEdgeSize);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX;
                    if (mTracking && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                        mSliding = true;
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mSliding) {
                return mTracking;
            }
            float offset = Math.max(0, event.getX() - mDownX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content().setTranslationX(offset);
                    mDelegate.onSwipeBackLayoutSlide(offset / getWidth());
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    final boolean execute = offset / getWidth() > mSwipeBackThreshold;
                    content().animate().translationX(execute ? getWidth() : 0)
                            .setUpdateListener(animation -> invalidate())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mSliding = false;
                                    if (execute) {
                                        mDelegate.onSwipeBackLayoutExecuted();
                                    } else {
                                        mDelegate.onSwipeBackLayoutCancel();
                                    }
                                }
                            });
                    break;
            }
            return true;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View content = content();
            if (!mIsNeedShowShadow || mShadowResId == 0 || content == null || content.getTranslationX() <= 0) {
                return;
            }
            if (mShadow == null) {
                mShadow = getResources().getDrawable(mShadowResId, null);
            }
            int left = (int) content.getTranslationX();
            mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadow.setAlpha(mIsShadowAlphaGradient ? (int) (255 * (1 - left / (float) getWidth())) : 255);
            mShadow.draw(canvas);
        }
    }
}
