package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnolia.qktx.web.model.JsShareModel;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Shares the image at image_url through the system share sheet. The image is loaded off the main
 * thread and handed over as a media-store entry.
 */
public class ShareSystemPictureFunction extends WorkOnThreadActivityFunction {
    public ShareSystemPictureFunction(Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge bridge, JSONObject param, String callbackId) {
        final Activity activity = mActivity.get();
        if (param == null || activity == null) {
            return null;
        }
        final JsShareModel jsShareModel = new Gson().fromJson(param.toString(), JsShareModel.class);
        if (TextUtils.isEmpty(jsShareModel.getImage_url())) {
            return null;
        }
        runOnThread(() -> {
            String uri;
            try {
                Bitmap bitmap = Glide.with(activity).asBitmap().load(jsShareModel.getImage_url()).submit().get();
                uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, jsShareModel.getTitle(), jsShareModel.getContext());
            } catch (Exception e) {
                return;
            }
            if (uri == null) {
                return;
            }
            runOnMainThread(() -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                activity.startActivity(Intent.createChooser(intent, "分享"));
            });
        });
        return null;
    }

    @Override
    public String name() {
        return "qk_share_system_picture";
    }
}
