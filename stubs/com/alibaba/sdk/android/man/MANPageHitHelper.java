// Stand-in for Alibaba Mobile Analytics: page views, not recorded.
package com.alibaba.sdk.android.man;

import android.app.Activity;

public class MANPageHitHelper {
    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
