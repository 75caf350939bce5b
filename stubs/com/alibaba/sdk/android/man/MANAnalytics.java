// Stand-in for Alibaba Mobile Analytics: set-up calls that record nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public interface MANAnalytics {
    void turnOnDebug();

    void setChannel(String channel);

    void setAppVersion(String version);

    void init(Application application, Context context);
}
