/*
 * Keys and secrets for analytics, two WeChat app ID and secret pairs, QQ and Sina sharing, all
 * public static final strings read straight from the class.
 */
package com.ixnolia.qktx.constants;

public class WxConstant {
    //友盟
    public static final String UM_APP_KEY="YOUR_UMENG_APP_KEY";
    //微信
    public static final String WX_APP_SCREACT_PAY="YOUR_WX_PAY_APP_SECRET";
    /**
     * Pay pair, so it goes with WX_APP_SCREACT_PAY, not the general secret.
     */
    public static final String WX_APP_ID_PAY="YOUR_WX_PAY_APP_ID";

    /**
     * General pair, matched with WX_APP_SCREACT below.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SCREACT = "YOUR_WX_APP_SECRET";
    //QQ
    public static final String QQ_QZONE_ID ="YOUR_QQ_QZONE_ID";
    //qq
    public static final String QQ_SHARE_ID="YOUR_QQ_SHARE_ID";
    //新浪
    public static final String SIAN_SHARE_ID="YOUR_SINA_SHARE_ID";
    /**
     * Used together with SIAN_SHARE_ID.
     */
    public static final String SIAN_SHARE_SECRET="YOUR_SINA_SHARE_SECRET";
}
