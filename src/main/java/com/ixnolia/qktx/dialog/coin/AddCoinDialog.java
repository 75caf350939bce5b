/*
 * Shows a temporary pop-up over the current screen that is queued and timed by the AddCoinManager
 * singleton. make() finds a parent view and inflates an AddCoinLayout, 43% of the screen width and
 * centred, that serves both as content and as the in/out animation callback. show() passes the
 * duration and mManagerCallback to the manager. The callback's show and dismiss methods post
 * MSG_SHOW or MSG_DISMISS to a static main-looper handler, which runs showView or hideView on the
 * UI thread. Each way of showing or hiding ends in onShown or onDismissed on the manager, which
 * keys this dialog by mManagerCallback.
 */
package com.ixnolia.qktx.dialog.coin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.utils.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddCoinDialog {

    /**
     * Duration values that can be passed to setDuration; the class itself only forwards the
     * duration to the manager.
     */
    public final static int LENGTH_INDEFINITE = -2;
    public final static int LENGTH_SHORT = -1;

    final static int MSG_SHOW = 0;
    final static int MSG_DISMISS = 1;

    private AccessibilityManager mAccessibilityManager;

    /**
     * Passed to the manager on show; it stays 0 unless setDuration is called.
     */
    private int mDuration;

    /**
     * Source-only marker that limits event parameters to the five DISMISS_EVENT values below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @IntDef({DISMISS_EVENT_SWIPE, DISMISS_EVENT_ACTION, DISMISS_EVENT_TIMEOUT,
            DISMISS_EVENT_MANUAL, DISMISS_EVENT_CONSECUTIVE})
    public @interface DismissEvent {
    }

    public class Callback {

        /**
         * Indicates that the BaseTransientBottomBar was dismissed via a timeout.
         */
        public static final int DISMISS_EVENT_TIMEOUT = 0x0000;
    }

    public static final int DISMISS_EVENT_SWIPE = 0;

    public static final int DISMISS_EVENT_ACTION = 1;

    public static final int DISMISS_EVENT_TIMEOUT = 2;

    public static final int DISMISS_EVENT_MANUAL = 3;

    public static final int DISMISS_EVENT_CONSECUTIVE = 4;

    /**
     * One static handler on the main looper, so callbacks from any thread end up on the UI thread;
     * message.obj carries the dialog and arg1 the dismiss event.
     */
    static final Handler sHandler;

    static {
        sHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Message codes other than show and dismiss return false and are left unhandled.
                switch (message.what) {
                    case MSG_SHOW:
                        ((AddCoinDialog) message.obj).showView();
                        return true;
                    case MSG_DISMISS:
                        ((AddCoinDialog) message.obj).hideView(message.arg1);
                        return true;
                }
                return false;
            }
        });
    }

    private final ViewGroup mTargetParent;

    private final Context mContext;

    /**
     * The inflated pop-up view; it is also the ContentViewCallback that runs the in and out
     * animations.
     */
    final AddCoinLayout mView;

    private final BaseTransientBottomBar.ContentViewCallback mContentViewCallback;

    /**
     * Rejects a null parent, content or callback with IllegalArgumentException; make() passes the
     * same layout as content and callback.
     */
    private AddCoinDialog(ViewGroup parent, AddCoinLayout content,
                          BaseTransientBottomBar.ContentViewCallback contentViewCallback) {
        if (parent == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null parent");
        }
        if (content == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null content");
        }
        if (contentViewCallback == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null callback");
        }

        mTargetParent = parent;
        mContentViewCallback = contentViewCallback;
        mContext = parent.getContext();

        mAccessibilityManager =
                (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        mView = content;

    }

    /**
     * Returns this so calls can be chained, for example
     * make(view).setDuration(d).setText(t).show().
     */
    public AddCoinDialog setDuration(int duration){
        mDuration=duration;
        return this;
    }

    /**
     * Writes straight into the inflated view, so it takes effect even before show.
     */
    public AddCoinDialog setText(String text){
        mView.getTvNumber().setText(text);
        return this;
    }
    public AddCoinDialog setTitleText(String text){
        mView.getTvTitle().setText(text);
        return this;
    }

    /**
     * Only queues the pop-up; the view is added later, when the manager calls back through
     * mManagerCallback.
     */
    public void show(){
        AddCoinManager.getInstance().show(mDuration, mManagerCallback);
    }

    /**
     * Builds a pop-up without the share-button variant; throws when no CoordinatorLayout or
     * FrameLayout is found above view.
     */
    public static AddCoinDialog make(@NonNull View view) {
        ViewGroup viewGroup = findSuitableParent(view);
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }

        AddCoinLayout backView = (AddCoinLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dialog_add_coin, viewGroup, false);
        backView.setIsMoveShareButton(false,null);
        FrameLayout.LayoutParams lp;
        WindowManager wm = ((WindowManager) viewGroup.getContext().getSystemService(Context.WINDOW_SERVICE));
        if(wm!=null){
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Width is 43% of the display width, truncated, for example 1080 px gives 464 px;
            // height wraps the content.
            lp = new FrameLayout.LayoutParams((int)(dm.widthPixels*0.43), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }else {
            // Used only when no window service is returned: a fixed 160 by 185 dp box.
            int width = UIUtils.dip2Px(160);
            int height = UIUtils.dip2Px(185);
            lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        }

        backView.setLayoutParams(lp);
        return new AddCoinDialog(viewGroup, backView, backView);
    }

    public static AddCoinDialog make(@NonNull View view, ActivityDataBean dataBean) {
        ViewGroup viewGroup = findSuitableParent(view);
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }

        AddCoinLayout backView = (AddCoinLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dialog_add_coin, viewGroup, false);
        // Same as the other make except that the layout is told to use the share-button variant
        // with the given activity data.
        backView.setIsMoveShareButton(true,dataBean);

        FrameLayout.LayoutParams lp;
        WindowManager wm = ((WindowManager) viewGroup.getContext().getSystemService(Context.WINDOW_SERVICE));
        if(wm!=null){
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            lp = new FrameLayout.LayoutParams((int)(dm.widthPixels*0.43), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }else {
            int width = UIUtils.dip2Px(160);
            int height = UIUtils.dip2Px(185);
            lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        }

        backView.setLayoutParams(lp);
        return new AddCoinDialog(viewGroup, backView, backView);
    }

    /**
     * Walks up from view and returns the first CoordinatorLayout or the content FrameLayout;
     * otherwise the outermost other FrameLayout seen, or null when there is none.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    // Keeps being overwritten as the walk goes up, so the FrameLayout farthest
                    // from the start wins.
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * Its identity is how the manager tells this dialog apart; both methods only post to the
     * handler and do not touch views directly.
     */
    final AddCoinManager.Callback mManagerCallback = new AddCoinManager.Callback() {
        @Override
        public void show() {
            sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, AddCoinDialog.this));
        }

        @Override
        public void dismiss(int event) {
            sHandler.sendMessage(sHandler.obtainMessage(MSG_DISMISS, event, 0,
                    AddCoinDialog.this));
        }
    };

    /**
     * Asks the manager to dismiss this dialog with the given reason rather than hiding the view
     * directly.
     */
    void dispatchDismiss(@DismissEvent int event) {
        AddCoinManager.getInstance().dismiss(mManagerCallback, event);
    }

    /**
     * Adds the view once, hooks detach and layout handling, then animates in or reports it as
     * shown.
     */
    final void showView() {
        if (mView.getParent() == null) {
            final ViewGroup.LayoutParams lp = mView.getLayoutParams();

            // Swipe-to-dismiss is set up only when the view's layout params are CoordinatorLayout
            // params.
            if (lp instanceof CoordinatorLayout.LayoutParams) {
                final CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) lp;

                final Behavior behavior = new Behavior();

                // The view starts fading after 10% of its width has been dragged and is fully
                // faded at 60%.
                behavior.setStartAlphaSwipeDistance(0.1f);
                behavior.setEndAlphaSwipeDistance(0.6f);

                behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
                behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                    @Override
                    public void onDismiss(View view) {
                        view.setVisibility(View.GONE);

                        // A swipe hides the view at once and reports DISMISS_EVENT_SWIPE to the
                        // manager.
                        dispatchDismiss(DISMISS_EVENT_SWIPE);
                    }

                    @Override
                    public void onDragStateChanged(int state) {
                        switch (state) {
                            case SwipeDismissBehavior.STATE_DRAGGING:
                            case SwipeDismissBehavior.STATE_SETTLING:
                                // Dragging or settling pauses the timeout so the pop-up does not
                                // time out mid-swipe; idle resumes it.
                                AddCoinManager.getInstance().pauseTimeout(mManagerCallback);
                                break;
                            case SwipeDismissBehavior.STATE_IDLE:
                                AddCoinManager.getInstance().restoreTimeoutIfPaused(mManagerCallback);
                                break;
                        }
                    }
                });
                clp.setBehavior(behavior);
                clp.insetEdge = Gravity.BOTTOM;
            }

            mTargetParent.addView(mView);
        }

        mView.setOnAttachStateChangeListener(
                new AddCoinLayout.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // If the view is removed from the window while the manager still counts it
                        // as current or next, onViewHidden is posted so the manager's record is
                        // cleared.
                        if (isShownOrQueued()) {
                            sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onViewHidden(DISMISS_EVENT_MANUAL);
                                }
                            });
                        }
                    }
                });

        // The enter animation needs a laid-out view; otherwise it waits for the first layout pass.
        if (ViewCompat.isLaidOut(mView)) {
            if (shouldAnimate()) {
                animateViewIn();
            } else {
                onViewShown();
            }
        } else {
            mView.setOnLayoutChangeListener(
                    new AddCoinLayout.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom) {
                            // Removed first so the listener runs for one layout pass only.
                            mView.setOnLayoutChangeListener(null);
                            if (shouldAnimate()) {
                                animateViewIn();
                            } else {
                                onViewShown();
                            }
                        }
                    });
        }
    }

    /**
     * Tells the manager the pop-up is visible, for both the animated and the plain path.
     */
    void onViewShown() {
        AddCoinManager.getInstance().onShown(mManagerCallback);
    }

    void animateViewIn() {
        // Delay 0 ms, duration 200 ms. The shown time starts with it.
        mContentViewCallback.animateContentIn(0,200);
        onViewShown();
    }

    /**
     * Animations are skipped whenever the accessibility manager reports that it is enabled.
     */
    boolean shouldAnimate() {
        return !mAccessibilityManager.isEnabled();
    }

    /**
     * Swipe behaviour that accepts only AddCoinLayout children and pauses the timeout while
     * touched.
     */
    final class Behavior extends SwipeDismissBehavior<AddCoinLayout> {
        @Override
        public boolean canSwipeDismissView(View child) {
            return child instanceof AddCoinLayout;
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, AddCoinLayout child,
                                             MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A press inside the pop-up pauses the timeout; lifting or cancelling resumes
                    // it.
                    if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                        AddCoinManager.getInstance().pauseTimeout(mManagerCallback);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    AddCoinManager.getInstance().restoreTimeoutIfPaused(mManagerCallback);
                    break;
            }
            return super.onInterceptTouchEvent(parent, child, event);
        }
    }

    /**
     * Reports the dismissal to the manager first, then detaches the view from whatever parent
     * holds it.
     */
    void onViewHidden(int event) {
        AddCoinManager.getInstance().onDismissed(mManagerCallback);
        if (Build.VERSION.SDK_INT < 11) {
            mView.setVisibility(View.GONE);
        }
        final ViewParent parent = mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mView);
        }
    }

    public boolean isShownOrQueued() {
        return AddCoinManager.getInstance().isCurrentOrNext(mManagerCallback);
    }

    /**
     * Animates out only when animations are allowed and the view is visible; otherwise removal is
     * immediate.
     */
    final void hideView(@DismissEvent final int event) {
        if (shouldAnimate() && mView.getVisibility() == View.VISIBLE) {
            animateViewOut(event);
        } else {
            // If anims are disabled or the view isn't visible, just call onViewHidden
            onViewHidden(event);
        }
    }

    private void animateViewOut(final int event) {
        mContentViewCallback.animateContentOut(0,200);
        // Once the animation has run (200 ms fade, 300 ms move to the share button) the view is
        // removed and the queue told, so the next pop-up can show.
        mView.postDelayed(() -> onViewHidden(event), 300);
    }

}
