/*
 * Like WorkOnThreadActivityFunction but with no activity: each instance creates its own
 * WorkOnThreadImpl and forwards both thread methods to it.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import com.ixnolia.qktx.utils.thread.WorkOnThread;

import net.zalvimex.component.jsbridge.Function;

public abstract class WorkOnThreadFunction implements Function, WorkOnThread {
    WorkOnThread mWorker = new WorkOnThreadImpl();

    @Override
    public void runOnThread(Runnable runnable) {
        mWorker.runOnThread(runnable);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        mWorker.runOnMainThread(runnable);
    }
}
