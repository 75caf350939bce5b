/*
 * App keys: the WeChat app id and secret, a separate id and secret pair for payment, the Umeng
 * share key, and the ids and secret used for QQ, Qzone and Sina sharing.
 */
package com.ixnolia.qktx.app.login.constants;

public class WxConstant {
    public static final String WX_APP_ID="YOUR_WX_APP_ID";
    public static final String WX_APP_ID_PAY="YOUR_WX_APP_ID_PAY";
    public static final String WX_APP_SCREACT="YOUR_WX_APP_SECRET";
    public static final String WX_APP_SCREACT_PAY="YOUR_WX_APP_SECRET_PAY";

    // ====================分享配置
    // 友盟分享
    public static final String UM_APP_KEY="YOUR_UM_APP_KEY";


    /**
     * QQ的分享
     */
    public static final String QQ_SHARE_ID="YOUR_QQ_SHARE_ID";
    public static final String QQ_QZONE_ID="YOUR_QQ_QZONE_ID";

    /**
     * 新浪的分享
     */
    public static final String SIAN_SHARE_ID="YOUR_SINA_SHARE_ID";
    public static final String SIAN_SHARE_SECRET="YOUR_SINA_SHARE_SECRET";
}
