/*
 * Tencent ad network identifiers: one app ID plus one ID per ad slot type, exposed as public
 * static final strings that callers read directly without creating an instance.
 */
package com.ixnolia.qktx.constants;

public class TencentLiMeng {
    // 腾讯广告联盟APPID
    public static final String APPID = "YOUR_TENCENT_APP_ID";
    // 腾讯广告联盟开屏广告ID
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";

    /**
     * Left-side native slot, a separate ID from NativePosID so the two native placements can be
     * configured independently.
     */
    public static final String NativiePosID_Left = "YOUR_NATIVE_LEFT_POS_ID";
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";
    public static final String NativeVideoPosID = "YOUR_NATIVE_VIDEO_POS_ID";
    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";
}
