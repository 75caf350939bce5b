/*
 * Dispatches lifecycle events to StatisticsLifecycleObserver without reflection. callMethods sends
 * ON_RESUME to onResume and ON_PAUSE to onPause and ignores all other events.
 */
package com.ixnolia.qktx.web.lifecycle;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class StatisticsLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final StatisticsLifecycleObserver mReceiver;

    StatisticsLifecycleObserver_LifecycleAdapter(StatisticsLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handlers, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With no logger the call always runs; with a logger, approveCall must first allow the
            // call by its method name.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.mReceiver.onResume();
            }

        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.mReceiver.onPause();
            }

        }
    }
}
