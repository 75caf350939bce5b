// Stand-in for Umeng share/auth: its global settings.
package com.umeng.socialize;

public class Config {
    /** Whether a missing platform app sends the user to the app store; no store is opened here. */
    public static boolean isJumptoAppStore;
}
