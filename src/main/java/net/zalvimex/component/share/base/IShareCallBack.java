package net.zalvimex.component.share.base;

public interface IShareCallBack {
    void onStart(SharePlatform platform);

    void onResult(SharePlatform platform);

    void onError(SharePlatform platform, Throwable throwable);

    void onCancel(SharePlatform platform);
}
