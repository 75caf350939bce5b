// Stand-in for the com.download downloader: runs a request's download through the okhttplib stand-in (OkHttp).
package com.download;

import android.content.Context;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private int timeout = 30000;

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** Read timeout in milliseconds. */
    public Downloader timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** The caller's context; downloads here don't need one. */
    public Downloader with(Context context) {
        return this;
    }

    public void start(DownloadRequest request) {
        request.getTask().setRequest(request);
        OkHttpUtil.Builder().setReadTimeout(timeout).build(this)
                .doDownloadFileAsync(HttpInfo.Builder().addDownloadFile(request.getTask().getFileInfo()).build());
    }
}
