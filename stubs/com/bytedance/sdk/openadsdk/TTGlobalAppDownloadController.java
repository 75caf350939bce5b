// Stand-in for Pangle's ad SDK: control of downloads started by ads (there are none here).
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadController {
    void changeDownloadStatus(int internalStatusKey, long downloadId);

    void removeDownloadTask(long downloadId);
}
