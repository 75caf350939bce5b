/*
 * Contract for one platform's ad load: load reports through the given callback, and getAdType
 * returns one of the three type constants.
 */
package com.ixnolia.qktx.lib.adv.dataflow.face;

public interface AdLoadTask {
    int AD_TYPE_BDU = 0;
    int AD_TYPE_TT = 1;
    int AD_TYPE_TENCENT = 2;

    void load(AdLoadCallBack adLoadCallBack);
    int getAdType();
    void cancel();
}
