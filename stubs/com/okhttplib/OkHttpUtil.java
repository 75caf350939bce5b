// Stand-in for the okhttplib wrapper: downloads files with OkHttp on a background thread, resuming a paused file, with callbacks on the main thread.
package com.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil implements OkHttpUtilInterface {
    private static final String PAUSE = "PAUSE";
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;

    private OkHttpUtil(OkHttpClient client) {
        this.client = client;
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public void doDownloadFileAsync(final HttpInfo info) {
        for (final DownloadFileInfo fileInfo : info.getDownloadFiles()) {
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    download(info, fileInfo);
                }
            });
        }
    }

    private void download(final HttpInfo info, final DownloadFileInfo fileInfo) {
        final ProgressCallback callback = fileInfo.getProgressCallback();
        final File file = new File(fileInfo.getSaveFileDir(), fileInfo.getSaveFileName());
        // A file left by a pause is continued from its length; anything else starts over.
        long done = PAUSE.equals(fileInfo.getDownloadStatus()) && file.exists() ? file.length() : 0;
        fileInfo.setDownloadStatus("DOWNLOADING");
        boolean successful = false;
        String detail;
        Request.Builder request = new Request.Builder().url(fileInfo.getUrl());
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                detail = "HTTP " + response.code() + " " + response.message();
            } else {
                if (response.code() != 206) {
                    done = 0;
                }
                long total = response.body().contentLength();
                if (total >= 0) {
                    total += done;
                }
                file.getParentFile().mkdirs();
                int lastPercent = -1;
                boolean paused = false;
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (PAUSE.equals(fileInfo.getDownloadStatus())) {
                            paused = true;
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent && callback != null) {
                            lastPercent = percent;
                            postProgress(callback, percent, done, total, false);
                        }
                    }
                }
                if (paused) {
                    detail = "Download paused";
                } else {
                    if (callback != null) postProgress(callback, 100, done, total, true);
                    fileInfo.setDownloadStatus("COMPLETED");
                    successful = true;
                    detail = "OK";
                }
            }
        } catch (Exception e) {
            detail = e.toString();
        }
        final boolean ok = successful;
        final String retDetail = detail;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                info.setResult(ok, retDetail);
                if (callback != null) {
                    callback.onResponseMain(file.getAbsolutePath(), info);
                }
            }
        });
    }

    private static void postProgress(final ProgressCallback callback, final int percent, final long done, final long total, final boolean finished) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressMain(percent, done, total, finished);
            }
        });
    }

    public static class Builder {
        private int readTimeout = 30000;

        /** Milliseconds. */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** tag names the owner (an Activity, Dialog, View...) of the requests. */
        public OkHttpUtilInterface build(Object tag) {
            return new OkHttpUtil(BASE_CLIENT.newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS).build());
        }
    }
}
