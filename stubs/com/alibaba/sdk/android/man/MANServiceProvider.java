// Stand-in for Alibaba Mobile Analytics: hands out a service that records nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANServiceProvider {
    private static final MANPageHitHelper PAGE_HIT_HELPER = new MANPageHitHelper();
    private static final MANAnalytics ANALYTICS = new MANAnalytics() {
        @Override
        public void turnOnDebug() {
        }

        @Override
        public void setChannel(String channel) {
        }

        @Override
        public void setAppVersion(String version) {
        }

        @Override
        public void init(Application application, Context context) {
        }
    };
    private static final MANService SERVICE = new MANService() {
        @Override
        public MANAnalytics getMANAnalytics() {
            return ANALYTICS;
        }

        @Override
        public MANPageHitHelper getMANPageHitHelper() {
            return PAGE_HIT_HELPER;
        }
    };

    public static MANService getService() {
        return SERVICE;
    }
}
