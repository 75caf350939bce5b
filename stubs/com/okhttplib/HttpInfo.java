// Stand-in for the okhttplib wrapper: the files of a request and, once done, whether it succeeded and why not.
package com.okhttplib;

import com.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

public class HttpInfo {
    private final List<DownloadFileInfo> downloadFiles;
    private volatile boolean successful;
    private volatile String retDetail;

    private HttpInfo(List<DownloadFileInfo> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public List<DownloadFileInfo> getDownloadFiles() {
        return downloadFiles;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getRetDetail() {
        return retDetail;
    }

    void setResult(boolean successful, String retDetail) {
        this.successful = successful;
        this.retDetail = retDetail;
    }

    public static class Builder {
        private final List<DownloadFileInfo> downloadFiles = new ArrayList<>();

        public Builder addDownloadFile(DownloadFileInfo fileInfo) {
            downloadFiles.add(fileInfo);
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(downloadFiles);
        }
    }
}
