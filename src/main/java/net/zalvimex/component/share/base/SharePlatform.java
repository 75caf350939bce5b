package net.zalvimex.component.share.base;

public enum SharePlatform {
    WX_SESSION,
    WX_TIMELINE,
    QQ_SESSION,
    QQ_ZONE,
    SINA
}
