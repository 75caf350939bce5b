/*
 * Handles qk_share_wx_text by parsing the page's JSON argument into a JsShareModel and sending its
 * context field as plain text to WX_SESSION.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.web.model.JsShareModel;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.share.base.SharePlatform;

import org.json.JSONObject;

public class ShareWxTextFunction extends WithActivityFunction {
    public ShareWxTextFunction(Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        // A null argument shares nothing, and the method returns null whether or not it shares.
        if (param != null) {
            JsShareModel jsShareModel = new Gson().fromJson(param.toString(), JsShareModel.class);
            // The shared text is read from getContext, not from the image field that the picture
            // variants use.
            ShareCenter.toShareOnlyText(mActivity.get(), SharePlatform.WX_SESSION, jsShareModel.getContext(), null);
        }
        return null;
    }

    @Override
    public String name() {
        return "qk_share_wx_text";
    }
}
