/*
 * App, splash, native and video ad-slot identifiers kept as public static final strings, inlined
 * by the compiler into any class that reads them.
 */
package com.ixnolia.qktx.constants;

public class DDuConstant {
    //多盟id
    public static final String DDU_APP_ID="YOUR_DDU_APP_ID";
    //多盟开屏广告id
    public static final String DDU_SPLASH_ID="YOUR_DDU_SPLASH_ID";
    //多盟图文广告id
    public static final String DDU_NATIVE_ID="YOUR_DDU_NATIVE_ID";
    //百盟视频广告
    public static final String BAIDU_VIDEO_ID="YOUR_BAIDU_VIDEO_ID";
}
