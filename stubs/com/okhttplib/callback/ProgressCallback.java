// Stand-in for the okhttplib wrapper: a download's progress and result, both delivered on the main thread.
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

public abstract class ProgressCallback {
    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    public void onResponseMain(String filePath, HttpInfo info) {
    }
}
