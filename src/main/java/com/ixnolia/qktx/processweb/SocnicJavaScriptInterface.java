package com.ixnolia.qktx.processweb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ixnolia.qktx.network.SimpleImageDownLoadCallBack;
import com.ixnolia.qktx.processweb.sonic.SonicSessionClientImpl;
import com.ixnolia.qktx.utils.UpdataBase64Bitmap;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

/**
 * The "qktxforandroid" object of the web-process pages: Sonic's diff data, and saving a base64
 * image. Without the storage permission the image waits in imgMap under request code 10 until
 * the activity's permission result saves it.
 */
public class SocnicJavaScriptInterface {
    public Map<Integer, String> imgMap = new HashMap<>();

    private final Activity activity;
    private final SonicSessionClientImpl sessionClient;
    private final WVJBWebView webView;

    public SocnicJavaScriptInterface(Activity activity, SonicSessionClientImpl sessionClient, Intent intent, WVJBWebView webView) {
        this.activity = activity;
        this.sessionClient = sessionClient;
        this.webView = webView;
    }

    /**
     * Calls the page function named jsCallback with the diff data as a string argument.
     */
    @JavascriptInterface
    public void getDiffData(final String jsCallback) {
        if (sessionClient == null) {
            return;
        }
        sessionClient.getDiffData(data -> webView.post(() ->
                webView.evaluateJavascript(jsCallback + "(" + JSONObject.quote(data) + ")", null)));
    }

    @JavascriptInterface
    public void saveImage(String base64Img) {
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            imgMap.put(10, base64Img);
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            return;
        }
        new Thread(new UpdataBase64Bitmap(activity, base64Img, new SimpleImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show());
            }
        })).start();
    }
}
