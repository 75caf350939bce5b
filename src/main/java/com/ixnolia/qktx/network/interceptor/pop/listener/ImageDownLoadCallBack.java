/*
 * Callback for an image download, reporting either a file or a bitmap on success, or a failure.
 */
package com.ixnolia.qktx.network.interceptor.pop.listener;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
