package com.ixnolia.qktx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnolia.qktx.business.OnCloseListener;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.view.GlobalDialog;
import com.ixnolia.qktx.view.GlobalPopipWindow;

/**
 * 活动弹窗的显示与关闭
 */
public class DialogUtils implements OnCloseListener {

    private GlobalDialog globalDialog;
    private GlobalPopipWindow globalPopipWindow;
    private Context context;

    public String getId() {
        return DialogID;
    }

    private int time = -1;
    private String DialogID = "";
    /**
     * Countdown: each message 100 takes one from time and schedules the next tick a second later
     * while time stays positive. A tick when time is still -1 closes at once. The no-argument
     * Handler binds to the constructing thread's Looper.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time--;
            if (time > 0) {
                Message message = new Message();
                message.what = 100;
                myHandler.sendMessageDelayed(message, 1000);
            } else {
                close();
            }
        }
    };
    private ActivityDataBean activityDataBean;

    public ActivityDataBean getActivityDataBean() {
        return activityDataBean;
    }

    public Context getContext() {
        return context;
    }

    public DialogUtils(Context context, ActivityDataBean activityDataBean) {
        this.activityDataBean = activityDataBean;
        this.context = context;
        this.DialogID = String.valueOf(activityDataBean.getActivityId());
    }

    /**
     * True if either the popup window or the dialog is currently showing.
     */
    public boolean isShowIng() {
        if (globalPopipWindow != null && globalPopipWindow.isShowing()) {
            return true;
        }
        if (globalDialog != null && globalDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void show() {
    }

    /**
     * References are nulled after closing, so isShowIng turns false and a repeated close does
     * nothing. Removing message 100 stops the countdown.
     */
    public void close() {
        if (globalDialog != null) {
            globalDialog.close();
            globalDialog = null;
        }
        if (globalPopipWindow != null) {
            globalPopipWindow.close();
            globalPopipWindow = null;
        }
        myHandler.removeMessages(100);
    }

    @Override
    public void onHide() {
        close();
    }
}
