/*
 * On its owner's ON_DESTROY, calls disposeAll on the QkHttp given to setQkHttp, cancelling its
 * tracked requests. setQkHttp must be called first, or onDestroy throws a NullPointerException.
 */
package com.ixnolia.qktx.lib.common.http.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.ixnolia.qktx.lib.common.http.QkHttp;

public class RetrofitLifecycleObserver implements LifecycleObserver {
    private QkHttp mQkHttp;
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mQkHttp.disposeAll();
    }

    public void setQkHttp(QkHttp qkHttp) {
        this.mQkHttp = qkHttp;
    }

    public QkHttp getQkHttp() {
        return mQkHttp;
    }
}
