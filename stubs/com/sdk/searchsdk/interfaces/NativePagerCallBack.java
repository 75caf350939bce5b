// Stand-in for the DKSearch SDK: asked to open an app page by name.
package com.sdk.searchsdk.interfaces;

public interface NativePagerCallBack {
    void openPager(String pagerName);
}
