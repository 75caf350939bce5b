// Stand-in for Alibaba Mobile Analytics: records nothing.
package com.alibaba.sdk.android.man;

public interface MANService {
    MANAnalytics getMANAnalytics();

    MANPageHitHelper getMANPageHitHelper();
}
