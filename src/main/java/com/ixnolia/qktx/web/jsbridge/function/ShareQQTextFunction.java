package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.web.model.JsShareModel;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.share.base.SharePlatform;

import org.json.JSONObject;

/**
 * Shares the text (context) to a QQ chat.
 */
public class ShareQQTextFunction extends WithActivityFunction {
    public ShareQQTextFunction(Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        if (param != null) {
            JsShareModel jsShareModel = new Gson().fromJson(param.toString(), JsShareModel.class);
            ShareCenter.toShareOnlyText(mActivity.get(), SharePlatform.QQ_SESSION, jsShareModel.getContext(), null);
        }
        return null;
    }

    @Override
    public String name() {
        return "qk_share_qq_text";
    }
}
