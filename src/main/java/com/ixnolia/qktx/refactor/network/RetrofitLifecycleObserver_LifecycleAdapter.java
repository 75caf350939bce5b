/*
 * Routes lifecycle events to a RetrofitLifecycleObserver. Only ON_DESTROY, delivered outside an
 * onAny pass, reaches the observer's onDestroy; every other event is ignored.
 */
package com.ixnolia.qktx.refactor.network;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class RetrofitLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final RetrofitLifecycleObserver mReceiver;

    RetrofitLifecycleObserver_LifecycleAdapter(RetrofitLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // When a logger is present, onDestroy runs only if the logger approves that name,
                // which keeps one event from running it twice.
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.mReceiver.onDestroy();
                }

                return;
            }

        }
    }
}
