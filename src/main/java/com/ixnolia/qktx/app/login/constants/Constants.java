/*
 * Shared integer codes for the login business line and the authentication method, plus the scene
 * code string used by one-click login.
 */
package com.ixnolia.qktx.app.login.constants;

public class Constants {


    public static final String ALI_SCENECODE="YOUR_ALI_SCENE_CODE";

    /**
     * 业务线类型
     * 0：登录/注册
     * 1：绑定手机号
     * 2：微信登录
     */
    public static final int BIZ_LOGIN_PHONE_TYPE=0;
    public static final int BIZ_BIND_PHONE_TYPE=1;
    public static final int BIZ_LOGIN_WECHAT_TYPE=2;

    /**
     * 认证方式类型
     * 0：短信验证码登录
     * 1：阿里云一键登录
     */
    public static final int AUTH_SMS_TYPE=0;
    public static final int AUTH_ALI_TYPE=1;
}
