/*
 * Decides, on the main thread, whether incoming activity data is shown, replaces a popup or is
 * dropped. Data counts only when its container identifier equals the owner reported by the top
 * unfinished activity. An existing popup for that owner is closed, and then the cache decides
 * whether to build a view through ViewUtil and present it through DialogManager. The dialogs map
 * holds one popup per owner key, and registering under the same key replaces the earlier entry.
 * The same top-activity lookup also answers owner, isActivity and fragment-root queries for
 * PopManager and DialogManager.
 */
package com.ixnolia.qktx.network.interceptor.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.network.interceptor.pop.listener.PopPageInterface;
import com.ixnolia.qktx.network.interceptor.pop.view.ActivityViewGroup;
import com.ixnolia.qktx.utils.BuriedPointUtils;

import java.util.HashMap;

public class PopController {


    /**
     * Built together with the controller, so persisted NEVER entries are loaded once when the
     * PopManager singleton is created.
     */
    private PopCacheManager popCacheManager = new PopCacheManager();
    private HashMap<String, DialogWindowInterface> dialogs = new HashMap<>();

    public void addDialog(String key, DialogWindowInterface dialog) {
        dialogs.put(key, dialog);
    }


    public void process(ActivityDataBean dataBean) {
        String owner = dataBean.getContainerIdentifier();
        // Data for a page that is not on top is dropped and not queued.
        if (isTopOwner(owner)) {
            DialogWindowInterface dialog = dialogs.get(owner);
            if (dialog != null) {
                // When the new data has NEVER as its nextDisplayTime, the old popup is closed and
                // the new data is only recorded, never shown. In every other case the old popup is
                // closed and canShow decides.
                if (needClose(dialog.qkIsShowing(), dataBean, dialog.getActivityData())) {
                    closeDialog(owner, false);
                    store(dataBean);
                    return;
                } else {
                    closeDialog(owner, false);
                }
            }
            // Shows data whose id is not in the memory cache, or data marked FOREVER. For example,
            // activity 12 with a different value shows once, is stored, and is skipped the next
            // time it arrives.
            if (canShow(dataBean)) {
                store(dataBean);
                // findTopUnFinishActivity is called again for each use, so both calls read
                // whatever activity is on top at that moment.
                ActivityViewGroup view = ViewUtil.getIntance().getView(MyApplication.findTopUnFinishActivity(), dataBean);
                DialogManager.process(MyApplication.findTopUnFinishActivity(), dataBean, view);
            }
        }
    }

    private boolean canShow(ActivityDataBean dataBean) {
        return popCacheManager.restoreMemory(dataBean.getActivityId()) == null || dataBean.getNextDisplayTime() == ActivityDataBean.NEXT_DISPLAY_TIME.FOREVER.ordinal();
    }

    private void store(ActivityDataBean dataBean) {
        // Data with activity id 0 is never cached.
        if (dataBean.getActivityId() != 0) {
            popCacheManager.store(dataBean);
        }
    }

    /**
     * 关闭的判断逻辑：activityId = 0 时返回 true；activityId 不为 0 时，
     * 仅当 NextDisplayTime 为 NEVER 时返回 true，否则返回 false
     */
    private boolean needClose(boolean isShowing, ActivityDataBean dataBean, ActivityDataBean oldDataBean) {
        boolean needClose = true;
        int activityId = dataBean.getActivityId();
        if (activityId == 0) {
            return needClose;
        }
        if (dataBean.getNextDisplayTime() == ActivityDataBean.NEXT_DISPLAY_TIME.NEVER.ordinal()) {
            return needClose;
        } else {
            return false;
        }

    }

    /**
     * Prefers a non-empty getCurrentOwner() and otherwise uses getOwner(). It returns null when
     * there is no top activity or the top activity does not implement PopPageInterface.
     */
    public String getCurrentTopOwner() {
        Activity activity = MyApplication.findTopUnFinishActivity();
        if (activity != null && activity instanceof PopPageInterface) {
            PopPageInterface instance = (PopPageInterface) activity;
            if (!TextUtils.isEmpty(instance.getCurrentOwner())) {
                return instance.getCurrentOwner();
            }
            return instance.getOwner();
        }
        return null;
    }

    public boolean isTopOwner(String owner) {
        // TextUtils.equals treats two nulls as equal, so a null owner matches when the top page
        // reports no owner.
        return (TextUtils.equals(owner, getCurrentTopOwner()));
    }

    public boolean isActivity(String key) {
        boolean isActivity = true;
        if (isTopOwner(key)) {
            Activity activity = MyApplication.findTopUnFinishActivity();
            if (activity instanceof PopPageInterface) {
                PopPageInterface instance = (PopPageInterface) activity;
                isActivity = instance.isActivity();
            }
        }
        return isActivity;
    }

    /**
     * Returns null unless the key is the top owner and the top activity implements
     * PopPageInterface.
     */
    public ViewGroup getFragmentRootView(String key) {
        if (isTopOwner(key)) {
            Activity activity = MyApplication.findTopUnFinishActivity();
            if (activity instanceof PopPageInterface) {
                PopPageInterface instance = (PopPageInterface) activity;
                return instance.getFragmentRootView();
            }
        }
        return null;
    }

    public DialogWindowInterface remove(String key) {
        return dialogs.remove(key);
    }

    /**
     * The dialog is always destroyed. The analytics event, the removal from the map and the
     * optional page refresh happen only when the dialog's context implements PopPageInterface;
     * otherwise the map entry stays.
     */
    public void closeDialog(String key, boolean isRefresh) {
        DialogWindowInterface dialog = dialogs.get(key);
        if (dialog != null) {
            dialog.qkDialogDestory();
            if (dialog.getQkContext() instanceof PopPageInterface) {
                if (dialog.getActivityData() != null && !dialog.getActivityData().isLdp()) {
                    //1:pv 2:关闭
                    String ad_pv_key = "qk_act_" + dialog.getActivityData().getActivityId() + "_pv";
                    String ad_close_key = "qk_act_" + dialog.getActivityData().getActivityId() + "_close_ck";
                    BuriedPointUtils.onClickEvent(dialog.getQkContext(), ad_pv_key, ad_close_key, "");
                }
                // Removal goes through the PopManager singleton, so it clears the singleton
                // controller's map.
                PopManager.getInstance().removeDialog(key);

                if (isRefresh) {
                    ((PopPageInterface) dialog.getQkContext()).qkRefresh();
                }
            }
        }
    }

    public void resume(String key) {
        DialogWindowInterface dialog = dialogs.get(key);
        if (dialog != null) {
            dialog.qkDialogResume();
        }
    }

    public void pause(String key) {
        DialogWindowInterface dialog = dialogs.get(key);
        if (dialog != null) {
            dialog.qkDialogPause();
        }
    }

    public boolean isShow(String key) {
        DialogWindowInterface dialog = dialogs.get(key);
        if (dialog != null) {
            return dialog.qkIsShowing();
        }
        return false;
    }

    /**
     * With no top owner the lookup uses a null key, which HashMap allows, and normally returns
     * null.
     */
    public DialogWindowInterface getCurrentDialog() {
        return dialogs.get(getCurrentTopOwner());
    }

}
