// Stand-in for Pangle's ad SDK: a feed ad (none is ever loaded here).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
