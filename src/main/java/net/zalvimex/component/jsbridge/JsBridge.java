/*
 * Connects a web page's JavaScript to native Function handlers and lets native code call into the
 * page with an optional ResponseCallBack. Page calls arrive as JSON in onJsCall, are parsed on a
 * three-thread executor and run on the main thread. Native calls are serialized to JSON and
 * evaluated as WebViewJavascriptBridge._handleMessageFromJava(...). Outgoing scripts wait in
 * mLazyList until injectJs loads the bridge script and setReady marks the state COMPLETED.
 * onNewPage drops the state back to ATTACHED, so calls made while a new page loads wait for the
 * next injection.
 */
package net.zalvimex.component.jsbridge;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import net.zalvimex.component.webview.IWebChromeClient;
import net.zalvimex.component.webview.IWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsBridge {
    private static final int NOT_ATTACH = 0;
    private static final int ATTACHED = 1;
    private static final int COMPLETED = 2;
    private static final Executor EXECUTOR_SERVICE = Executors.newFixedThreadPool(3);
    /**
     * Name under which page JavaScript reaches JsBridgeInterface when the interface route is used.
     */
    private static final String BRIDGE_NAME = "WVJBInterface";

    private IWebView mWebView;
    private IWebChromeClient mChromeClient;
    /**
     * Loaded through the class loader, so this is a path inside the packaged archive, not an
     * AssetManager name.
     */
    private String jsPath = "assets/WebViewJavascriptBridge.min.js";
    private String mJsStr;
    private AtomicInteger mState = new AtomicInteger();
    private LinkedList<String> mLazyList = new LinkedList<>();
    private Map<String, Function> mFunctionMap = new HashMap<>();

    private Map<String, ResponseCallBack> mCallBackMap = new ConcurrentHashMap<>();
    private AtomicInteger mCallBackId = new AtomicInteger();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Above API 16 the page calls notice() on the added interface; older versions send calls
     * through prompt(), which the JellyBean client handles. A chrome client is installed in both
     * cases because its progress tracking drives injection.
     */
    public void attach(IWebView webView) {
        mWebView = webView;
        mState.set(ATTACHED);
        if (Build.VERSION.SDK_INT > 16) {
            mWebView.addJavascriptInterface(new JsBridgeInterface(this), BRIDGE_NAME);
            mChromeClient = new JsBridgeWebChromeClient(this);
        } else {
            mChromeClient = new JsBridgeWebChromeClientJellyBean(this);
        }
        mWebView.addWebChromeClient(mChromeClient);
    }

    /**
     * Later scripts queue instead of running; mLazyList is kept as it is.
     */
    public void detach() {
        mState.set(NOT_ATTACH);
        if (mWebView == null) {
            return;
        }
        mWebView.removeJavascriptInterface(BRIDGE_NAME);
        mWebView.removeWebChromeClient(mChromeClient);
        mWebView = null;
    }

    void onJsCall(final String json) {
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    return;
                }
                // A responseId answers a callJs made here; the callback is removed, so a repeated
                // response is ignored.
                if (jsonObject.has("responseId")) {//执行Java回调js方法
                    String responseId = jsonObject.optString("responseId");
                    final JSONObject responseData = jsonObject.optJSONObject("responseData");
                    final ResponseCallBack callBack = mCallBackMap.remove(responseId);
                    if (callBack == null) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResult(JsBridge.this, responseData);
                        }
                    });
                } else {//执行js调用Java方法
                    String handlerName = jsonObject.optString("handlerName");
                    final String callbackId = jsonObject.optString("callbackId");
                    // Example: data {"a":1} stays an object, and data 5 becomes {"data":5}; a
                    // missing key gives an empty string, which fails to parse and leaves the
                    // handler with null.
                    final String dataStr = jsonObject.optString("data");
                    final String newDataStr = dataStr == null ? "" : dataStr;
                    JSONObject dataJson = null;
                    try {
                        Object originData= new JSONTokener(newDataStr).nextValue();
                        if (originData instanceof JSONObject) {
                            dataJson = (JSONObject) originData;
                        } else {
                            //基本数据类型，没有通过data key，wrap一下
                            dataJson = new JSONObject().put("data", originData);
                        }
                    } catch (JSONException e) {
                    }
                    final Function function = mFunctionMap.get(handlerName);
                    if (function == null) {
                        return;
                    }
                    final JSONObject data = dataJson;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Object result = function.execute(JsBridge.this, data, callbackId);
                            // A handler returns NO_CALLBACK to reply later through callJsResponse
                            // itself; a null result still replies, because put with null just
                            // leaves responseData out.
                            if (!TextUtils.isEmpty(callbackId) && result != Function.NO_CALLBACK) {
                                callJsResponse(result, callbackId);
                            }
                        }
                    });
                }
            }
        });
    }

    public void callJsResponse(final Object result, final String callbackId) {
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                // An empty callbackId means the page expects no reply.
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("responseData", result);
                    jsonObject.put("responseId", callbackId);
                } catch (JSONException e) {
                    return;
                }
                callJsOnUIThread(jsonObject.toString());
            }
        });
    }

    /**
     * The callback id is written into the caller's own jsonObject before it is serialized.
     */
    public void callJs(final JSONObject jsonObject, final ResponseCallBack callBack) {
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    String callBackId = "java_cb_"+(mCallBackId.addAndGet(1));
                    mCallBackMap.put(callBackId, callBack);
                    try {
                        jsonObject.put("callbackId", callBackId);
                    } catch (JSONException e) {
                        return;
                    }
                }
                callJsOnUIThread(jsonObject.toString());
            }
        });
    }

    /**
     * Scripts that arrive before COMPLETED wait in mLazyList; once the bridge is detached, the
     * posted runnable finds no web view and the script is dropped.
     */
    private void callJsOnUIThread(final String script) {
        synchronized (this) {
            if (mState.get() != COMPLETED) {
                mLazyList.add(script);
                return;
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IWebView webView = mWebView;
                if (webView == null) {
                    return;
                }
                webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + script + ")");
            }
        });
    }

    public IWebView getIWebView() {
        return mWebView;
    }

    public void addFunction(final Function function) {
        mFunctionMap.put(function.name(), function);
    }

    public boolean containsFunction(final String name) {
        return mFunctionMap.containsKey(name);
    }

    public void removeFunction(final String name) {
        mFunctionMap.remove(name);
    }

    /**
     * Called when progress falls, meaning a new page is loading; sends queue until the next
     * injectJs.
     */
    public void onNewPage() {
        mState.set(ATTACHED);
    }

    /**
     * The script is read once and cached, and the \Z delimiter makes Scanner return the whole
     * stream as one token. mWebView is used directly, so a web view must be attached.
     */
    public void injectJs() {
        if (TextUtils.isEmpty(mJsStr)) {
            StringBuilder sb = new StringBuilder();
            InputStream inputStream = getClass().getClassLoader().getResourceAsStream(jsPath);
            Scanner scanner = new Scanner(inputStream).useDelimiter("\\Z");
            while (scanner.hasNext()) {
                sb.append(scanner.next());
            }
            scanner.close();
            mJsStr = sb.toString();
        }
        mWebView.evaluateJavascript(mJsStr);
        setReady();
    }

    /**
     * The state is COMPLETED before the drain, so each queued script is posted at once and in
     * queue order; the held lock keeps new scripts from slipping into the queue mid-drain.
     */
    public void setReady() {
        synchronized (this) {
            mState.set(COMPLETED);
            while (!mLazyList.isEmpty()) {
                callJsOnUIThread(mLazyList.remove());
            }
        }
    }
}
