package com.ixnolia.qktx.web.jsbridge.function;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnolia.qktx.network.SimpleImageDownLoadCallBack;
import com.ixnolia.qktx.utils.UpdataBase64Bitmap;

import java.io.File;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Saves a base64 image sent by the page (as plain data) to the gallery and answers "success" or
 * "fail". Without the storage permission the image and callback id are kept, the permission is
 * asked with request code 10, and the permission result calls saveImage with them.
 */
public class SaveImageFunction extends WithActivityFunction {
    public String sSaveData;
    public String sCallbackId;
    private JsBridge mJsBridge;

    public SaveImageFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        Activity activity = mActivity.get();
        if (activity == null || jsonObject == null) {
            return null;
        }
        mJsBridge = jsBridge;
        String data = jsonObject.optString("data");
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            sSaveData = data;
            sCallbackId = callbackId;
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            return NO_CALLBACK;
        }
        saveImage(data, callbackId);
        return NO_CALLBACK;
    }

    public void saveImage(String data, final String callbackId) {
        final Activity activity = mActivity.get();
        if (activity == null || TextUtils.isEmpty(data)) {
            return;
        }
        new Thread(new UpdataBase64Bitmap(activity, data, new SimpleImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show());
                mJsBridge.callJsResponse("success", callbackId);
            }

            @Override
            public void onDownLoadFailed() {
                mJsBridge.callJsResponse("fail", callbackId);
            }
        })).start();
    }

    @Override
    public String name() {
        return "qk_saveImage";
    }
}
