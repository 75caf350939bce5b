/*
 * Publishes the running Application through a static field set in onCreate and registers an
 * ActivityStackManager that receives lifecycle callbacks for every activity.
 */
package com.ixnolia.qktx.lib.common.application;

import android.app.Application;
import android.content.Context;

/**
 * 应用主类
 */
public class QkApplication extends Application {

    static QkApplication qkApplication;

    public static QkApplication getInstance ()
    {
        return qkApplication;
    }

    /**
     * Requires onCreate to have run first, since the static field is still null before that.
     */
    public static Context getContext(){
        return qkApplication.getApplicationContext();
    }

    @Override
    public void onCreate ()
    {
        super.onCreate();
        qkApplication = this;
        registerActivityLifecycleCallbacks(new ActivityStackManager());
    }
}
