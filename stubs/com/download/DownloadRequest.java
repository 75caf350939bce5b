// Stand-in for the com.download downloader: a download of one task and, once done, its result.
package com.download;

import com.download.task.FileDownloadTask;

public class DownloadRequest {
    private final FileDownloadTask task;
    private boolean successful;
    private String errorMessage;

    private DownloadRequest(FileDownloadTask task) {
        this.task = task;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    FileDownloadTask getTask() {
        return task;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setResult(boolean successful, String errorMessage) {
        this.successful = successful;
        this.errorMessage = errorMessage;
    }

    public static class Builder {
        private FileDownloadTask task;

        public Builder task(FileDownloadTask task) {
            this.task = task;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(task);
        }
    }
}
