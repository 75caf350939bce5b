/*
 * Handles qk_share_custom by posting a ShareTipsEvent carrying "REMOTE_ACTION" to the default
 * EventBus, for subscribers elsewhere to act on. The page's argument and the stored activity are
 * not used.
 */
package com.ixnolia.qktx.web.jsbridge.function.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.models.event.ShareTipsEvent;
import com.ixnolia.qktx.web.jsbridge.function.WithActivityFunction;

import net.zalvimex.component.jsbridge.JsBridge;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DialogShareFunction extends WithActivityFunction {
    public DialogShareFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        try {
            // Any exception thrown while posting is swallowed, so the page always receives "OK".
            EventBus.getDefault().post(new ShareTipsEvent("REMOTE_ACTION"));
        } catch (Exception e) {

        }
        return "OK";
    }

    @Override
    public String name() {
        return "qk_share_custom";
    }
}
