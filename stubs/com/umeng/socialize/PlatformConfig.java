// Stand-in for Umeng share/auth: the platform app keys; no platform is contacted here, so they aren't needed.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
