/*
 * Singleton entry point for activity popups, used by the network interceptor and by DialogManager
 * and ViewUtil. process posts the work to the main thread, and an activity id of 0 closes the top
 * page's popup instead of showing one. The other methods forward to the single PopController. The
 * forms without a key act on the current top owner.
 */
package com.ixnolia.qktx.network.interceptor.pop;

import android.view.ViewGroup;

import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.utils.thread.WorkOnThreadUtil;

public class PopManager {
    public PopController controller;

    public static class Singleton {
        /**
         * The holder class creates the instance when getInstance is first called.
         */
        static PopManager instance = new PopManager();
    }

    public static PopManager getInstance() {
        return Singleton.instance;
    }

    public PopManager() {
        controller = new PopController();
    }

    public void process(final ActivityDataBean activityDataBean) throws Exception {
        // Null data, such as a response without activity data, does nothing.
        if (activityDataBean == null) {
            return;
        }
        // Id 0 acts as a close signal for the popup of whichever page is on top when the task
        // runs.
        if (activityDataBean.getActivityId() == 0) {
            WorkOnThreadUtil.get().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PopManager.getInstance().destory();
                }
            });
            return;
        }

        // 统一丢到主线去处理事件
        WorkOnThreadUtil.get().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                controller.process(activityDataBean);
            }
        });

    }

    public void addDialog(String tag, DialogWindowInterface dialog) {
        controller.addDialog(tag, dialog);
    }

    /**
     * True only when a popup was registered under the key.
     */
    public boolean removeDialog(String key) {
        return controller.remove(key) != null;
    }

    /**
     * Closes the current top owner's popup without refreshing its page.
     */
    public void destory() {
        this.controller.closeDialog(controller.getCurrentTopOwner(), false);
    }

    public void destory(boolean isRefresh) {
        this.controller.closeDialog(controller.getCurrentTopOwner(), isRefresh);
    }

    public void destory(String tag, boolean isRefresh) {
        this.controller.closeDialog(tag, isRefresh);
    }

    public void resume() {
        resume(controller.getCurrentTopOwner());
    }

    public void resume(String key) {
        this.controller.resume(key);
    }

    /**
     * 暂停
     */
    public void pause() {
        pause(controller.getCurrentTopOwner());
    }

    public void pause(String key) {
        this.controller.pause(key);
    }

    public boolean isShow(String key) {
        return this.controller.isShow(key);
    }

    public DialogWindowInterface getCurrentDialog() {
        return this.controller.getCurrentDialog();
    }

    public boolean isActivity(String owner) {
        return this.controller.isActivity(owner);

    }

    public ViewGroup getFragmentRootView(String owner) {
        return this.controller.getFragmentRootView(owner);
    }
}
