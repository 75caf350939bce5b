package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Reads the apprentice's QR code in the image at image_url and answers the page with its text
 * (an empty answer when no code is found).
 */
public class RecognitionApprenticeFunction extends WorkOnThreadActivityFunction {
    public RecognitionApprenticeFunction(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public Object execute(final JsBridge jsBridge, JSONObject jsonObject, final String callbackId) {
        final Activity activity = mActivity.get();
        if (activity == null || jsonObject == null || TextUtils.isEmpty(jsonObject.optString("image_url"))) {
            return null;
        }
        final String imageUrl = jsonObject.optString("image_url");
        runOnThread(() -> {
            String text = "";
            try {
                Bitmap bitmap = Glide.with(activity).asBitmap().load(imageUrl).submit().get();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                text = new QRCodeReader().decode(binaryBitmap).getText();
            } catch (Exception e) {
                runOnMainThread(() -> Toast.makeText(activity, "未识别到二维码", Toast.LENGTH_SHORT).show());
            }
            jsBridge.callJsResponse(text, callbackId);
        });
        return NO_CALLBACK;
    }

    @Override
    public String name() {
        return "qk_recognitionApprentice";
    }
}
