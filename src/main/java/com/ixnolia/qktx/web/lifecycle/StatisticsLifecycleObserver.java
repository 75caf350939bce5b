/*
 * Reports page visits to two analytics services by observing an activity's lifecycle. On resume it
 * marks the page as appeared in MAN, then starts the Umeng page and session; on pause it does the
 * matching disappear and end calls. The observer must be added to the activity's lifecycle for
 * these callbacks to fire.
 */
package com.ixnolia.qktx.web.lifecycle;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.umeng.analytics.MobclickAgent;

public class StatisticsLifecycleObserver implements LifecycleObserver {
    private final Activity mActivity;
    /**
     * This field is fetched from MANServiceProvider on first use and cached for later callbacks.
     */
    private MANService mManService;

    public StatisticsLifecycleObserver(final AppCompatActivity activity) {
        this.mActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Both callbacks perform the lazy fetch, so the service is ready whichever event arrives
        // first.
        if (mManService == null) {
            mManService = MANServiceProvider.getService();
        }
        mManService.getMANPageHitHelper().pageAppear(mActivity);
        // The page name is the owning activity's class name, so each activity reports under its
        // own name.
        MobclickAgent.onPageStart(mActivity.getClass().getName());
        MobclickAgent.onResume(mActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (mManService == null) {
            mManService = MANServiceProvider.getService();
        }
        mManService.getMANPageHitHelper().pageDisAppear(mActivity);
        // This call uses the same class-name page key as onPageStart, so each start is matched by
        // its end.
        MobclickAgent.onPageEnd(mActivity.getClass().getName());
        MobclickAgent.onPause(mActivity);
    }
}
