package net.zalvimex.component.share.wechat;

public class WechatShareConfig {
    static String sAppId;
    static String sAppSecret;

    public static void setConfig(String appId, String appSecret) {
        sAppId = appId;
        sAppSecret = appSecret;
    }
}
