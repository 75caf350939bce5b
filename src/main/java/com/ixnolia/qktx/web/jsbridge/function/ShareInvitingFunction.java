package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;

/**
 * Shares the invitation page to a WeChat chat, as ShareApprenticeFunction does.
 */
public class ShareInvitingFunction extends ShareApprenticeFunction {
    public ShareInvitingFunction(Activity activity) {
        super(activity);
    }

    @Override
    public String name() {
        return "qk_share_Inviting";
    }
}
