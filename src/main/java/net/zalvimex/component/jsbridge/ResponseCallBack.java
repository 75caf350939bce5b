package net.zalvimex.component.jsbridge;

import android.support.annotation.MainThread;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : Java调用js方法后，js的response回调
 * </pre>
 */
public interface ResponseCallBack {
    /**
     * 此方法只在UI线程执行
     */
    @MainThread
    void onResult(JsBridge jsBridge, JSONObject responseData);
}
