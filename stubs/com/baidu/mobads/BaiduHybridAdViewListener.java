// Stand-in for Baidu's ad SDK: callbacks of ads shown inside web pages.
package com.baidu.mobads;

public interface BaiduHybridAdViewListener {
    void onAdClick(int adType, String adId);

    void onAdShow(int adType, String adId);

    void onAdFailed(int adType, String adId, String reason);
}
