// Stand-in for VasSonic (a pass-through, no page cache): receives a page's diff data (none here).
package com.tencent.sonic.sdk;

public interface SonicDiffDataCallback {
    void callback(String resultData);
}
