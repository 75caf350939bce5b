/*
 * An activity-aware bridge function that implements WorkOnThread by forwarding runOnThread and
 * runOnMainThread to a WorkOnThreadImpl that each instance creates for itself.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.utils.thread.WorkOnThread;

public abstract class WorkOnThreadActivityFunction extends WithActivityFunction implements WorkOnThread {
    /**
     * This field is package-private, so classes in this package can reach the worker directly.
     */
    WorkOnThread mWorker = new WorkOnThreadImpl();

    public WorkOnThreadActivityFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void runOnThread(Runnable runnable) {
        mWorker.runOnThread(runnable);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        mWorker.runOnMainThread(runnable);
    }
}
