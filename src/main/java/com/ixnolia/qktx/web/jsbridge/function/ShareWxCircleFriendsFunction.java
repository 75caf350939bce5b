package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.web.model.JsShareModel;

import net.zalvimex.component.jsbridge.JsBridge;
import net.zalvimex.component.share.base.SharePlatform;

import org.json.JSONObject;

/**
 * Shares a page (title, text, image, link) to WeChat Moments.
 */
public class ShareWxCircleFriendsFunction extends WithActivityFunction {
    public ShareWxCircleFriendsFunction(Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        if (param != null) {
            JsShareModel jsShareModel = new Gson().fromJson(param.toString(), JsShareModel.class);
            ShareCenter.toShare(mActivity.get(), SharePlatform.WX_TIMELINE, jsShareModel.getTitle(), jsShareModel.getContext(), jsShareModel.getImage_url(), jsShareModel.getSkip_url(), null);
        }
        return null;
    }

    @Override
    public String name() {
        return "qk_share_wx_CircleFriends";
    }
}
