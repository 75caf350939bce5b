package com.ixnolia.qktx.lib.common.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * 记录已创建的 Activity：onActivityCreated 入栈，onActivityDestroyed 出栈
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final Stack<Activity> stack = new Stack<>();

    /**
     * 栈顶的 Activity，栈空时为 null
     */
    public static Activity peek() {
        return stack.isEmpty() ? null : stack.peek();
    }

    /**
     * 自顶向下的第一个未在 finishing 的 Activity
     */
    public static Activity peekUnFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    public static Stack<Activity> getStack() {
        return stack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
