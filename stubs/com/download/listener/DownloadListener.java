// Stand-in for the com.download downloader: a download's progress (0-100) and its end, on the main thread.
package com.download.listener;

import com.download.DownloadRequest;

public interface DownloadListener {
    void onProgress(int percent, long currentBytes, long totalBytes, boolean finished);

    void onFinish(String tag, DownloadRequest request);
}
