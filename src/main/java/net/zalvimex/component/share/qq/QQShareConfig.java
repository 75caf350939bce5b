package net.zalvimex.component.share.qq;

public class QQShareConfig {
    static String sAppId;
    static String sAppKey;

    public static void setConfig(String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }
}
