package com.ixnolia.qktx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.network.SimpleImageDownLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a base64 image (optionally a "data:image/...;base64," URL) from a web page to the picture
 * directory and tells the gallery. Run it on a worker thread; the callback comes on the main
 * thread.
 */
public class UpdataBase64Bitmap implements Runnable {
    private final Context mContext;
    private final String mBase64;
    private final SimpleImageDownLoadCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdataBase64Bitmap(Context context, String base64, SimpleImageDownLoadCallBack callBack) {
        mContext = context.getApplicationContext();
        mBase64 = base64;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = Base64.decode(mBase64.substring(mBase64.indexOf(',') + 1), Base64.DEFAULT);
            File file = new File(MyApplication.getPicDir(), System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            mHandler.post(() -> mCallBack.onDownLoadSuccess(file));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            mHandler.post(mCallBack::onDownLoadFailed);
        }
    }
}
