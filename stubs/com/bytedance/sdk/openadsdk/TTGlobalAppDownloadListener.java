// Stand-in for Pangle's ad SDK: the app's listener for downloads started by ads; no ad starts one here.
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener {
}
