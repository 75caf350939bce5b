package com.ixnolia.qktx.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface WorkOnThread {
    void runOnThread(Runnable runnable);

    void runOnMainThread(Runnable runnable);

    /**
     * Background work on a shared thread pool, main-thread work through the main Looper.
     */
    class WorkOnThreadImpl implements WorkOnThread {
        private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        @Override
        public void runOnThread(Runnable runnable) {
            EXECUTOR.execute(runnable);
        }

        @Override
        public void runOnMainThread(Runnable runnable) {
            MAIN.post(runnable);
        }
    }
}
