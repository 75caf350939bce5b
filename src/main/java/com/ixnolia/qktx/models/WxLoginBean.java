package com.ixnolia.qktx.models;

/**
 * WeChat user info as handed over by the auth screen ("wx_auth_info").
 */
public class WxLoginBean {
    private String name;
    private String openid;
    private String iconurl;

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getIconurl() {
        return iconurl;
    }
}
