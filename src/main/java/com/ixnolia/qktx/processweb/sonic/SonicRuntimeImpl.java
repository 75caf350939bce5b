/*
 * Adapts the Sonic web-cache SDK to Android. It supplies cookies through the WebView
 * CookieManager, routes logging to Log, and builds WebResourceResponse objects. Background SDK
 * tasks go to a single shared worker thread. The cache lives in a fixed folder on external
 * storage. The static getCacheDir and deleteCache methods let other code find or empty that folder
 * without an instance.
 */
package com.ixnolia.qktx.processweb.sonic;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void log(String tag, int level, String info) {
        // ERROR and INFO keep their own level; WARN, VERBOSE and any other value are written at
        // debug level.
        switch (level) {
            case Log.ERROR:
                Log.e(tag, info);
                break;
            case Log.INFO:
                Log.i(tag, info);
                break;
            default:
                Log.d(tag, info);
                break;
        }
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // setResponseHeaders exists only from API 21, so on older devices the headers map is
        // dropped and only mime type, encoding and body are passed on.
        if (Build.VERSION.SDK_INT >= 21) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false, changing nothing, when the url is empty or the list is null or empty;
        // otherwise each string is stored separately for the same url and true is returned.
        if (!TextUtils.isEmpty(url) && cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();

            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }

            return true;
        }
        return false;
    }

    /**
     * Static, so every instance and every SDK task share one worker thread, created on first use.
     */
    private static Handler sonicHandler;

    /**
     * synchronized so that two first calls made at the same moment cannot each start a
     * HandlerThread; later calls return the existing handler.
     */
    private static synchronized Handler getSonicHandler() {
        if (sonicHandler == null) {
            HandlerThread thread = new HandlerThread("SonicThread");
            thread.start();
            sonicHandler = new Handler(thread.getLooper());
        }
        return sonicHandler;
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // All tasks run one after another on the single SonicThread looper, so a slow task delays
        // those queued behind it.
        getSonicHandler().postDelayed(task, delayMillis);
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public String getCurrentUserAccount() {
        return "sonic-demo-master";
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getHostDirectAddress(String url) {
        return null;
    }

    @Override
    public boolean isSonicUrl(String url) {
        // Every url is accepted, so the SDK may handle any page the app opens.
        return true;
    }

    @Override
    public File getSonicCacheDir() {
        return getCacheDir();
    }

    /**
     * h5内部缓存目录
     */

    public static File getCacheDir() {
        // Resolves to <external storage>/qktx/h5Cache; mkdirs creates both levels on first call,
        // and its result is not checked.
        File base = new File(Environment.getExternalStorageDirectory(), "qktx" + File.separator + "h5Cache");
        if (!base.exists()) {
            base.mkdirs();
        }
        return base;

    }

    /**
     * 删除h5内部缓存
     */
    public static void deleteCache() {
        // Empties the cache folder but leaves h5Cache itself in place.
        delAllFile(getCacheDir().getAbsolutePath().trim());
    }


    /**
     * 删除指定目录下文件及目录
     */
    private static boolean delAllFile(String path) {
        // Returns true only when at least one subdirectory was found; a folder holding only files,
        // an empty folder or a missing path all give false.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        if (tempList == null || tempList.length == 0) {
            return flag;
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends in one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Subpaths here are built with "/", not File.separator; on Android both are the
                // same character.
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }


    private static void delFolder(String folderPath) {
        try {
            // Calling delAllFile again here empties the folder before delete, because File.delete
            // removes only empty directories; a failed delete leaves the folder without any error.
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
