// Stand-in for Baidu's ad SDK: why a native ad load failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
