/*
 * Ties one QkHttp to an activity's lifecycle. Either constructor builds the QkHttp, callers issue
 * requests through getQkHttp, and on ON_DESTROY disposeAll is called on it. Neither constructor
 * registers the observer, so the caller must add it to the activity's lifecycle for disposal to
 * happen.
 */
package com.ixnolia.qktx.refactor.network;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.app.AppCompatActivity;

import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.http.RetrofitClient;

public class RetrofitLifecycleObserver implements LifecycleObserver {
    private QkHttp mQkHttp;

    public RetrofitLifecycleObserver(AppCompatActivity activity, RetrofitClient.Options options) {
        this.mQkHttp = new QkHttp(activity, options);
    }

    public RetrofitLifecycleObserver(AppCompatActivity activity) {
        this.mQkHttp = new QkHttp(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        this.mQkHttp.disposeAll();
    }

    public QkHttp getQkHttp() {
        return this.mQkHttp;
    }
}
