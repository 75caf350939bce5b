package net.zalvimex.component.share.sina;

public class SinaShareConfig {
    static String sAppKey;
    static String sAppSecret;
    static String sRedirectUrl;

    public static void setConfig(String appKey, String appSecret, String redirectUrl) {
        sAppKey = appKey;
        sAppSecret = appSecret;
        sRedirectUrl = redirectUrl;
    }
}
