package com.ixnolia.qktx.lib.adv.base.tt;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.ixnolia.qktx.lib.common.application.QkApplication;

/**
 * The TT ad manager, set up by TTAdConfig on first use.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdConfig.getInstance(QkApplication.getContext());
    }
}
