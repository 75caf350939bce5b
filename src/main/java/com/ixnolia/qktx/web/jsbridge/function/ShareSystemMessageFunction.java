package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnolia.qktx.web.model.JsShareModel;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Shares title and link as text through the system share sheet.
 */
public class ShareSystemMessageFunction extends WithActivityFunction {
    public ShareSystemMessageFunction(Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        Activity activity = mActivity.get();
        if (param == null || activity == null) {
            return null;
        }
        JsShareModel jsShareModel = new Gson().fromJson(param.toString(), JsShareModel.class);
        if (TextUtils.isEmpty(jsShareModel.getTitle()) || TextUtils.isEmpty(jsShareModel.getSkip_url())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, jsShareModel.getTitle() + jsShareModel.getSkip_url());
        activity.startActivity(Intent.createChooser(intent, "分享"));
        return null;
    }

    @Override
    public String name() {
        return "qk_share_system_message";
    }
}
