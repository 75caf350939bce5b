/*
 * Custom content view for a transient bottom bar that shows a coin amount and a title, and fades
 * in when the bar appears. On dismissal it either fades out in place or, after
 * setIsMoveShareButton(true, bean), shrinks while sliding away. When that shrink ends, it opens a
 * dialog for the bean on the top activity's UI thread, unless a dialog for the same activity id is
 * already showing. The two text views are looked up in onFinishInflate, so they exist only after
 * inflation. Layout and attach events are forwarded to optional listeners set by same-package
 * code.
 */
package com.ixnolia.qktx.dialog.coin;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.utils.DialogUtils;
import com.ixnolia.qktx.utils.UIUtils;

public class AddCoinLayout extends ConstraintLayout implements
        BaseTransientBottomBar.ContentViewCallback {
    private TextView tvNumber;
    private TextView tvTitle;
    /**
     * Chooses the dismissal animation in animateContentOut; false keeps the plain fade-out.
     */
    private boolean isMoveShareButton=false;
    /**
     * Cast to Activity in animateContentOut to read display metrics, so the shrinking path needs
     * an Activity context.
     */
    private Context context;
    private ActivityDataBean activityDataBean=null;

    private void init(Context context) {
        this.context=context;
    }

    /**
     * Must be called before the bar is dismissed to take effect, because the flag is checked and
     * the bean is read only when animateContentOut runs and its animation ends.
     */
    public void setIsMoveShareButton(boolean b,ActivityDataBean activityDataBean) {
        this.isMoveShareButton = b;
        this.activityDataBean=activityDataBean;
    }

    /**
     * Each constructor in the chain calls init, which only stores the context, so the repeated
     * calls leave the same value.
     */
    public AddCoinLayout(Context context) {
        this(context, null);
        init(context);

    }

    public AddCoinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public AddCoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs both fields are null, and the getters below return them as they are.
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public TextView getTvNumber() {
        return tvNumber;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public void animateContentIn(int delay, int duration) {

        // Starting from zero alpha makes the fade visible even if the view was left opaque.
        setAlpha(0);
        animate().alpha(1).setDuration(duration).setStartDelay(delay).start();

    }

    @Override
    public void animateContentOut(int delay, int duration) {
        if (isMoveShareButton) {// shrink toward the share button, then show the activity dialog
            DisplayMetrics dm=new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Horizontal offset is half of the screen width minus a tenth of the view width, less
            // dip2Px(50); the vertical one uses the height and 60. Example: a 1080-pixel screen
            // and a 1000-pixel view give (1080 - 100) / 2 = 490 before the 50 is subtracted.
            float left=(dm.widthPixels-getWidth()*0.1f)/2-UIUtils.dip2Px(50);
            float top =(dm.heightPixels-getHeight()*0.1f)/2-UIUtils.dip2Px(60);
            setAlpha(1);
            // Translation is reset to zero before the offsets are added, so the end point does not
            // build up over repeated dismissals. This path uses a fixed 300 ms instead of the
            // duration argument but still honours the delay.
            animate().alpha(0).setDuration(300).translationX(0).translationXBy((int)left).translationY(0).translationYBy((int)top).scaleX(0.1f).scaleY(0.1f).setInterpolator(new AccelerateInterpolator()).setStartDelay(delay).setListener(new Animator.AnimatorListener() {@Override
            public void onAnimationStart(Animator animator) {
            }
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The dialog opens on whichever activity is on top when the animation ends,
                    // which may not be the one that hosted the bar.
                    if (MyApplication.getActivityStackTop() != null) {
                        MyApplication.getActivityStackTop().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // activityDataBean is dereferenced here once isShow passes, so
                                // this path depends on a non-null bean from setIsMoveShareButton.
                                // The id check stops a second dialog for the same activity id from
                                // opening.
                                if (MyApplication.getInstance().isShow(activityDataBean) && !MyApplication.getInstance().isShowDialog(String.valueOf(activityDataBean.getActivityId()))){

                                    // Any dialog helper tracked for the top activity is replaced
                                    // before the new one is shown and then registered.
                                    MyApplication.getInstance().removeDialogUtils(MyApplication.getActivityStackTop());
                                    DialogUtils dialogUtils=new DialogUtils(MyApplication.getActivityStackTop(),activityDataBean);
                                    dialogUtils.show();

                                    MyApplication.getInstance().addDialogUtils(dialogUtils);
                                }

                            }
                        });
                    }
                }@Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();

        } else {
            // Plain fade-out using the delay and duration supplied by the bottom bar.
            setAlpha(1);
            animate().alpha(0).setDuration(duration).setStartDelay(delay).start();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mOnLayoutChangeListener != null) {
            mOnLayoutChangeListener.onLayoutChange(this, l, t, r, b);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewAttachedToWindow(this);
        }

        // Request apply insets for margins
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewDetachedFromWindow(this);
        }
    }

    /**
     * Optional hooks; while null, layout and attach events are handled only by the superclass.
     */
    private AddCoinLayout.OnLayoutChangeListener mOnLayoutChangeListener;
    private AddCoinLayout.OnAttachStateChangeListener mOnAttachStateChangeListener;

    /**
     * Interface to listen for layout changes.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface OnLayoutChangeListener {
        void onLayoutChange(View view, int left, int top, int right, int bottom);
    }

    void setOnLayoutChangeListener(AddCoinLayout.OnLayoutChangeListener onLayoutChangeListener) {
        mOnLayoutChangeListener = onLayoutChangeListener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface OnAttachStateChangeListener {
        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }

    void setOnAttachStateChangeListener(
            AddCoinLayout.OnAttachStateChangeListener onAttachStateChangeListener) {
        mOnAttachStateChangeListener = onAttachStateChangeListener;
    }
}
