package net.zalvimex.component.jsbridge;

import android.support.annotation.MainThread;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 和JS交互的Native方法
 *     *** 需要注意的是：如果Native方法需要执行很多耗时操作的话，可以使用异步实现，在子线程中执行，最后通过
 * {@link JsBridge#callJsResponse(Object, String)}
 * 执行js回调函数。
 * </pre>
 */
public interface Function {

    Object NO_CALLBACK = new Object();

    /**
     * 此方法只在UI线程执行
     */
    @MainThread
    Object execute(JsBridge jsBridge, JSONObject data, String callbackId);

    String name();
}
