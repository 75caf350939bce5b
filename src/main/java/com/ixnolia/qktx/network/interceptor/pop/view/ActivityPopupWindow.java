/*
 * Shows an activity popup as a non-focusable PopupWindow over the decor root of the Activity it is
 * built with. The constructor installs the content view, outside-touch rule, click throttling and
 * auto-close, then turns the position code into a gravity and x/y offsets that show() passes to
 * showAtLocation, so show() must follow construction. As in the dialog form, dismiss() forwards to
 * PopManager.destory and qkDismiss does the real close, while qkDialogDestory records a close
 * event first. A separate animator can move the whole activity window's alpha toward mAlpha.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.concurrent.TimeUnit;

public class ActivityPopupWindow extends PopupWindow implements DialogWindowInterface {

    /**
     * Anchor for showAtLocation: the activity's decor root view.
     */
    private View showAtView;
    private ActivityDataBean activityDataBean;

    /**
     * Pixel offsets from the gravity edge, set by the position code and read by show().
     */
    private int xLocation;
    private int yLocation;
    /**
     * Target window alpha for showBackgroundAnimator; values of 1 or more skip the animation.
     */
    private float mAlpha;
    private int gravity;
    private Context mContext;

    public ActivityPopupWindow(Context context, ActivityViewGroup addView, ActivityDataBean activityDataBean) {
        super(context);

        // With a null or non-Activity context the constructor stops here, leaving content, anchor
        // and position unset.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        showAtView = activity.getWindow().getDecorView().getRootView();
        mContext = context;

        this.addView = addView;
        this.activityDataBean = activityDataBean;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        setContentView(addView);
        addView.setCallback(this);
        // Non-focusable, so key events such as back stay with the activity.
        setFocusable(false);
        // With the background drawable set, an outside touch closes the popup only when
        // clickBackgroundClose is 1, and that close goes through the overridden dismiss.
        setOutsideTouchable(activityDataBean.getClickBackgroundClose() == 1);
        // Lets the window extend past the screen edges instead of being clamped.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));




        // Only display style 0 makes the content clickable, passing the first click in each
        // one-second window.
        if (activityDataBean.getDisplayStyle() == 0) {
            RxView.clicks(addView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                qkClick(activityDataBean);
            }, Throwable::printStackTrace);
        }


        // The Handler uses the constructing thread's looper and a millisecond delay, so 3000
        // closes the popup through PopManager after three seconds.
        if (activityDataBean.getAutoCloseTime() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
                }
            }, activityDataBean.getAutoCloseTime());
        }

        // Every position uses the centre animation; an unknown code leaves gravity and both
        // offsets at 0.
        switch (activityDataBean.getPosition()) {
            case 0:  //居中
                gravity = Gravity.CENTER;
                // With centre gravity the offsets count from the screen centre, so no horizontal
                // offset is needed.
                xLocation = 0;
                // Half the status bar height shifts the centred popup down, so a 60 px bar gives a
                // 30 px shift.
                yLocation = UIUtils.getStatusHeight(context) / 2;
                setAnimationStyle(R.style.ActivityDialog_Animation_Center);
                break;
            case 1:  //左下
                gravity = Gravity.START | Gravity.BOTTOM;
                // Bottom corners sit 15 dp in from the side and bottom edges.
                xLocation = UIUtils.dip2Px(15);
                yLocation = UIUtils.dip2Px(15);
                setAnimationStyle(R.style.ActivityDialog_Animation_Center);
                break;

            case 3:  //左上
                gravity = Gravity.START | Gravity.TOP;
                // Top-left offsets add half the content's measured size plus 15 dp, and y also
                // clears the status bar; both read the measured size at construction.
                xLocation = addView.getMeasuredWidth() / 2 + UIUtils.dip2Px(15);
                yLocation = UIUtils.getStatusHeight(context) + addView.getMeasuredHeight() / 2 + UIUtils.dip2Px(15);
                setAnimationStyle(R.style.ActivityDialog_Animation_Center);
                break;
            case 2:  //右下
                gravity = Gravity.END | Gravity.BOTTOM;
                xLocation = UIUtils.dip2Px(15);
                yLocation = UIUtils.dip2Px(15);
                setAnimationStyle(R.style.ActivityDialog_Animation_Center);
                break;

            case 4:  //右上
                gravity = Gravity.END | Gravity.TOP;
                // Top-right keeps a plain 15 dp side inset but uses the same y as top-left.
                xLocation = UIUtils.dip2Px(15);
                yLocation = UIUtils.getStatusHeight(context) + addView.getMeasuredHeight() / 2 + UIUtils.dip2Px(15);
                setAnimationStyle(R.style.ActivityDialog_Animation_Center);
                break;

            // Code 1000 is bottom-right like 2 but 55 dp above the bottom edge.
            case 1000:
                gravity = Gravity.END | Gravity.BOTTOM;
                xLocation = UIUtils.dip2Px(15);
                yLocation = UIUtils.dip2Px(55);
                setAnimationStyle(R.style.ActivityDialog_Animation_Center);
                break;
        }
    }

    private ActivityViewGroup addView;


    public void show() {
        // Uses the gravity and offsets chosen in the constructor.
        showAtLocation(showAtView, gravity, xLocation, yLocation);
    }


    private void setWindowBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole Activity window, which only an Activity context has.
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    /**
     * 渐变透明背景动画 0.0 - 1.0
     */
    private void showBackgroundAnimator() {

        if (mAlpha >= 1.0f) {
            return;
        }

        // Animates from the window's current alpha to mAlpha over 360 ms, applying the value on
        // each frame.
        float mBgAlpha = ((Activity) mContext).getWindow().getAttributes().alpha;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mBgAlpha, mAlpha);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);
            }
        });
        valueAnimator.setDuration(360);
        valueAnimator.start();
    }






    @Override
    public void dismiss() {
        // Every platform dismissal, including an outside touch, is handed to PopManager by
        // container identifier.
        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
    }


    @Override
    public ActivityDataBean getActivityData() {
        return activityDataBean;
    }

    @Override
    public void qkDismiss() {
        // Real close, bypassing the override so PopManager is not re-entered.
        super.dismiss();
    }

    @Override
    public boolean qkIsShowing() {
        return isShowing();
    }

    @Override
    public void qkLoadAction() {
        if (activityDataBean != null) {
            // Same tracking and popup count as the dialog form, but with the constructor's
            // context.
            String label = "qk_act_" + activityDataBean.getActivityId() + "_pv";
            String baseLabel = "qk_act_" + activityDataBean.getActivityId() + "_pv";
            BuriedPointUtils.onLoadEvent(mContext, baseLabel, label, "");

            HttpClient.getInstance().addPopupCount(String.valueOf(activityDataBean.getActivityId()));
        }
    }

    @Override
    public void qkClick(ActivityDataBean activityDataBean) {
        // Passes this window so the jump can close it when closeWhenLeave is 1.
        ActivityJumpController.getInstance().jump(mContext, activityDataBean, this);
    }

    @Override
    public Context getQkContext() {

        return mContext;
    }

    @Override
    public void qkDialogPause() {

    }

    @Override
    public void qkDialogResume() {

    }

    @Override
    public void qkDialogDestory() {
        // Only a showing popup records the close event, for example label "qk_act_7_pv" with base
        // "qk_act_7_close_ck", before the real close.
        if (isShowing()) {
            if (activityDataBean != null) {
                String label = "qk_act_" + activityDataBean.getActivityId() + "_pv";
                String baseLabel = "qk_act_" + activityDataBean.getActivityId() + "_close_ck";
                BuriedPointUtils.onClickEvent(mContext, label, baseLabel, "");
            }

            qkDismiss();
        }
    }

}
