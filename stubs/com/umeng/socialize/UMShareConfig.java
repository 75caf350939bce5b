// Stand-in for Umeng share/auth: per-call options; the local identity needs no separate authorization step.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
