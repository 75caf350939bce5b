/*
 * Runs one-off startup work on an IntentService worker thread. startService sends an intent tagged
 * with the init action, and onHandleIntent calls Initx5 only for that action and swallows any
 * exception it throws.
 */
package com.ixnolia.qktx.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.ixnolia.qktx.utils.ChannelUtil;

public class InitialService extends IntentService {
    private static final String ACTION_INIT = "com.ixnolia.qktx.service.action.init";

    public InitialService() {
        super("InitialService");
    }

    /**
     * Callers need not know the action string, and IntentService queues repeated calls and handles
     * them one at a time.
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, InitialService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                try {
                    Initx5();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Turns on debug mode and sets the channel and app version on the analytics service before
     * init is called last.
     */
    public void initAliYunAnalytics() {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().turnOnDebug();
        manService.getMANAnalytics().setChannel(ChannelUtil.getChannel(this, "default channel"));
        manService.getMANAnalytics().setAppVersion(String.valueOf("2.4.6"));
        manService.getMANAnalytics().init(getApplication(), getApplicationContext());
    }

    public void Initx5() {
    }
}
