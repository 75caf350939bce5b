/*
 * Singleton that forwards every background and main-thread run request to one WorkOnThreadImpl,
 * which it creates when the single instance is built.
 */
package com.ixnolia.qktx.utils.thread;

public class WorkOnThreadUtil implements WorkOnThread {
    WorkOnThread mWorker;

    private WorkOnThreadUtil() {
        mWorker = new WorkOnThreadImpl();
    }

    /**
     * Holder class: the JVM initialises it on first access, so the instance and its worker are
     * created on the first get() call.
     */
    private static class Instance {
        private static WorkOnThreadUtil instance = new WorkOnThreadUtil();
    }



    public static WorkOnThreadUtil get() {
        return Instance.instance;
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
