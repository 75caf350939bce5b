/*
 * Turns activity data plus an optional prepared content view into a visible container, chosen by
 * displayStyle. Style 1 becomes a popup window over an activity, or a view added to a fragment's
 * root. Styles 0 and 2 become an ActivityDialog, or a HomeRedPackageNewDialog when there is no
 * content view. Each container is registered with PopManager under the data's container
 * identifier, so later close, pause and resume calls can find it. Any other style value shows
 * nothing.
 */
package com.ixnolia.qktx.network.interceptor.pop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.ixnolia.qktx.dialog.HomeRedPackageNewDialog;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityDialog;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityPopupWindow;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityViewGroup;

public class DialogManager {


    /**
     * viewGroup is null when ViewUtil.getView could not build content, for example for an unknown
     * content type or a null context.
     */
    public static void process(Context context, ActivityDataBean dataBean, ActivityViewGroup viewGroup) {
        switch (dataBean.getDisplayStyle()) {
            case 1:
                if (viewGroup != null) {
                    // The fragment branch is taken only when the top activity is the owner,
                    // implements PopPageInterface and reports isActivity() as false. In every
                    // other case this is true.
                    if (PopManager.getInstance().isActivity(dataBean.getContainerIdentifier())) {
                        Log.e("DialogManager", dataBean.getContainerIdentifier());
                        ActivityPopupWindow popupWindow = new ActivityPopupWindow(context, viewGroup, dataBean);
                        PopManager.getInstance().addDialog(dataBean.getContainerIdentifier(), popupWindow);
                        popupWindow.show();
                        popupWindow.qkLoadAction();
                    } else {
                        ViewGroup fragmentView = PopManager.getInstance().getFragmentRootView(dataBean.getContainerIdentifier());
                        // With no fragment root, nothing is shown or registered for this data.
                        if (fragmentView != null) {
                            DialogWindowInterface dialog = ViewUtil.getIntance().setFragmentParam(fragmentView, viewGroup, dataBean);
                            PopManager.getInstance().addDialog(dataBean.getContainerIdentifier(), dialog);
                            dialog.qkLoadAction();
                        }
                    }
                }
                break;
            case 0:
            case 2:
                if (viewGroup != null) {
                    ActivityDialog activityDialog = new ActivityDialog(context, dataBean, viewGroup);
                    activityDialog.show();
                    PopManager.getInstance().addDialog(dataBean.getContainerIdentifier(), activityDialog);
                    activityDialog.qkLoadAction();
                } else {

                    // The fallback dialog needs an Activity, so with any other context nothing is
                    // shown.
                    if (context instanceof Activity) {
                        DialogWindowInterface dialog = null;
                        HomeRedPackageNewDialog redPackageDialog = new HomeRedPackageNewDialog((Activity) context, dataBean);
                        redPackageDialog.show();
                        dialog = redPackageDialog;
                        PopManager.getInstance().addDialog(dataBean.getContainerIdentifier(), dialog);
                        // The dialog is still registered, but its load action is skipped when the
                        // data is flagged isLdp.
                        if (!dataBean.isLdp()) {
                            dialog.qkLoadAction();
                        }
                    }
                }
                break;
        }
    }
}
