/*
 * Common contract for the dialog and popup-window forms of an activity popup: bean access, real
 * dismissal, showing state, load and click reporting, context, plus the lifecycle hooks it
 * extends.
 */
package com.ixnolia.qktx.network.interceptor.pop.listener;

import android.content.Context;

import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;

public interface DialogWindowInterface extends ActivityInterceptorListener {

    ActivityDataBean getActivityData();

    void qkDismiss();

    boolean qkIsShowing();

    void qkLoadAction();

    void qkClick(ActivityDataBean activityDataBean);

    Context getQkContext();
}
