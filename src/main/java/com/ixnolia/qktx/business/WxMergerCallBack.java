/*
 * Declares one no-argument callback with no result for the caller to run.
 */
package com.ixnolia.qktx.business;

public interface WxMergerCallBack {
    void callback();
}
