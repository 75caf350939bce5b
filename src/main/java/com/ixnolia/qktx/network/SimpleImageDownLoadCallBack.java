/*
 * An ImageDownLoadCallBack whose three callbacks all do nothing; subclass it and override only the
 * ones you need.
 */
package com.ixnolia.qktx.network;

import android.graphics.Bitmap;

import com.ixnolia.qktx.network.interceptor.pop.listener.ImageDownLoadCallBack;

import java.io.File;

public class SimpleImageDownLoadCallBack implements ImageDownLoadCallBack {
    @Override
    public void onDownLoadSuccess(File file) {

    }

    @Override
    public void onDownLoadSuccess(Bitmap bitmap) {

    }

    @Override
    public void onDownLoadFailed() {

    }
}
