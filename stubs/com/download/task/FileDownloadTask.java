// Stand-in for the com.download downloader: one file to download (URL, folder, name); status "PAUSE" stops it and the next start resumes it.
package com.download.task;

import com.download.DownloadRequest;
import com.download.listener.DownloadListener;
import com.okhttplib.HttpInfo;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

public class FileDownloadTask {
    private final String url;
    private final DownloadFileInfo fileInfo;
    private DownloadRequest request;

    public FileDownloadTask(String url, String saveDir, String fileName, final DownloadListener listener) {
        this.url = url;
        this.fileInfo = new DownloadFileInfo(url, saveDir, fileName, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                listener.onProgress(percent, bytesWritten, contentLength, done);
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                request.setResult(info.isSuccessful(), info.isSuccessful() ? null : info.getRetDetail());
                listener.onFinish(FileDownloadTask.this.url, request);
            }
        });
    }

    public String getSaveDir() {
        return fileInfo.getSaveFileDir();
    }

    public String getFileName() {
        return fileInfo.getSaveFileName();
    }

    public void setStatus(String status) {
        fileInfo.setDownloadStatus(status);
    }

    public DownloadFileInfo getFileInfo() {
        return fileInfo;
    }

    public void setRequest(DownloadRequest request) {
        this.request = request;
    }
}
