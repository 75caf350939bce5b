// Stand-in for the okhttplib wrapper: what a built OkHttpUtil offers.
package com.okhttplib;

public interface OkHttpUtilInterface {
    void doDownloadFileAsync(HttpInfo info);
}
