/*
 * Shows an activity popup as a themed Dialog around a supplied ActivityViewGroup, sized, placed,
 * dimmed and made cancelable in onCreate from the ActivityDataBean. Closing is split in two:
 * dismiss(), which back press and outside touch also reach through cancel, hands the close to
 * PopManager.destory by container identifier, while qkDismiss performs the real Dialog dismissal.
 * Clicks go to ActivityJumpController, and pause, resume and destroy are forwarded to the root
 * view.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.utils.BuriedPointUtils;

import java.util.concurrent.TimeUnit;

public class ActivityDialog extends Dialog implements DialogWindowInterface {

    private ActivityDataBean activityDataBean;
    private ActivityViewGroup rootView;
    private Context mContext;

    public ActivityDialog(@NonNull Context context, ActivityDataBean activityDataBean, ActivityViewGroup rootView) {
        super(context, R.style.ActivityDialog);
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.activityDataBean = activityDataBean;
        this.rootView = rootView;
        rootView.setCallback(this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(rootView);
        //设置window背景透明
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Display style 2 fills the window in both directions; any other style wraps the
            // content.
            getWindow().setLayout(activityDataBean.getDisplayStyle() == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, activityDataBean.getDisplayStyle() == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only display style 0 makes the whole root view clickable; throttleFirst passes the first
        // click in each one-second window, so taps at 0 ms and 400 ms give one jump and a tap at
        // 1200 ms gives another.
        if (activityDataBean.getDisplayStyle() == 0) {
            RxView.clicks(rootView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                qkClick(activityDataBean);
            }, Throwable::printStackTrace);
        }


        // Left positions use the Left animation and right ones the Right animation; any other code
        // leaves gravity and animation as they are.
        switch (activityDataBean.getPosition()) {
            case 0:  //居中

                getWindow().setGravity(Gravity.CENTER);
                getWindow().setWindowAnimations(R.style.ActivityDialog_Animation_Center);
                break;
            case 1:  //左下
                getWindow().setGravity(Gravity.START | Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.ActivityDialog_Animation_Left);
                break;

            case 3:  //左上
                getWindow().setGravity(Gravity.START | Gravity.TOP);
                getWindow().setWindowAnimations(R.style.ActivityDialog_Animation_Left);
                break;
            case 2:  //右下
                getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.ActivityDialog_Animation_Right);
                break;
            case 4:  //右上
                getWindow().setGravity(Gravity.END | Gravity.TOP);
                getWindow().setWindowAnimations(R.style.ActivityDialog_Animation_Right);
                break;
            default:
                break;
        }


        // Only 0 removes the dim behind the dialog; any other value dims it by half.
        if (activityDataBean.getHasBlackBackground() == 0) {
            getWindow().setDimAmount(0f);
        } else {
            getWindow().setDimAmount(0.5f);
        }
        // Back press and outside touch close the dialog only when clickBackgroundClose is 1, and
        // that cancel ends in the overridden dismiss.
        setCancelable(activityDataBean.getClickBackgroundClose() == 1);
        setCanceledOnTouchOutside(activityDataBean.getClickBackgroundClose() == 1);


        // The Handler uses the looper of the thread running onCreate and the delay is in
        // milliseconds, so 3000 closes the popup through PopManager three seconds later.
        if (activityDataBean.getAutoCloseTime() > 0) {
            new Handler().postDelayed(() -> {
                PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
            }, activityDataBean.getAutoCloseTime());
        }
    }

    @Override
    public void dismiss() {
        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
    }

    @Override
    public ActivityDataBean getActivityData() {
        return activityDataBean;
    }

    @Override
    public void qkDismiss() {
        // Calls the Dialog's own dismiss, bypassing the override so PopManager is not re-entered.
        super.dismiss();
    }

    @Override
    public boolean qkIsShowing() {
        return isShowing();
    }

    @Override
    public void qkLoadAction() {
        if (activityDataBean != null) {
            // Both labels are the same string, for example "qk_act_7_pv" for activity id 7, and
            // the popup count is reported for that id.
            String label = "qk_act_" + activityDataBean.getActivityId() + "_pv";
            String baseLabel = "qk_act_" + activityDataBean.getActivityId() + "_pv";
            BuriedPointUtils.onLoadEvent(getContext(), baseLabel, label, "");

            HttpClient.getInstance().addPopupCount(String.valueOf(activityDataBean.getActivityId()));
        }
    }

    @Override
    public void qkClick(ActivityDataBean activityDataBean) {
        // Passes this dialog as the window so the jump can close it when closeWhenLeave is 1.
        ActivityJumpController.getInstance().jump(getContext(), activityDataBean, this);
    }

    @Override
    public Context getQkContext() {
        // Returns the context given to the constructor rather than the dialog's own getContext().
        return mContext;
    }


    @Override
    public void qkDialogPause() {
        if (rootView != null) {
            rootView.qkDialogPause();
        }
    }

    @Override
    public void qkDialogResume() {
        if (rootView != null) {
            rootView.qkDialogResume();
        }
    }


    @Override
    public void qkDialogDestory() {
        // Only a showing dialog is torn down: the root view releases its content first, then the
        // window closes without going back through PopManager.
        if (isShowing()) {
            if (rootView != null) {
                rootView.qkDialogDestory();
            }
            qkDismiss();
        }
    }


}
