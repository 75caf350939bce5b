package qktx.ixnolia.com.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * WebView with a JS bridge: pages call registered Java handlers through
 * WebViewJavascriptBridge.callHandler, and Java calls page handlers with callHandler. Messages are
 * JSON: {handlerName, data, callbackId} for a call, {responseId, responseData} for its answer.
 * The script is injected when a page finishes loading; calls made before that are queued.
 */
public class WVJBWebView extends WebView {
    private static final String BRIDGE_NAME = "WVJBInterface";
    private static final String JS_PATH = "assets/WebViewJavascriptBridge.min.js";
    private static String sJs;

    private final Map<String, WVJBHandler> mHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> mCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<String> mStartupMessages = new ArrayList<>();
    private long mUniqueId;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public WVJBWebView(Context context) {
        this(context, false);
    }

    /**
     * @param debug also lets the page be inspected with remote web debugging
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebView(Context context, boolean debug) {
        super(context);
        if (debug) {
            setWebContentsDebuggingEnabled(true);
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
        super.setWebViewClient(new BridgeWebViewClient(null));
    }

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void registerHandler(String handlerName, WVJBHandler<?, ?> handler) {
        if (handlerName == null || handler == null) return;
        mHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback<?> callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) message.put("data", data);
            if (callback != null) {
                String callbackId;
                synchronized (mCallbacks) {
                    callbackId = "java_cb_" + (++mUniqueId);
                    mCallbacks.put(callbackId, callback);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatch(message.toString());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeWebViewClient(client));
    }

    private void dispatch(String json) {
        synchronized (this) {
            if (mStartupMessages != null) {
                mStartupMessages.add(json);
                return;
            }
        }
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + json + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private void injectJs() {
        if (sJs == null) {
            InputStream in = WVJBWebView.class.getClassLoader().getResourceAsStream(JS_PATH);
            if (in == null) return;
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            sJs = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
        }
        evaluateJavascript(sJs, null);
        ArrayList<String> queued;
        synchronized (this) {
            queued = mStartupMessages;
            mStartupMessages = null;
        }
        if (queued != null) {
            for (String json : queued) dispatch(json);
        }
    }

    /**
     * Runs on the main thread: answers a pending Java callback, or calls a registered handler with
     * the message's data as a string (JSON text when the page sent an object).
     */
    @SuppressWarnings("unchecked")
    private void handleMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        if (message.has("responseId")) {
            WVJBResponseCallback callback;
            synchronized (mCallbacks) {
                callback = mCallbacks.remove(message.optString("responseId"));
            }
            if (callback != null) {
                callback.onResult(message.opt("responseData"));
            }
            return;
        }
        WVJBHandler handler = mHandlers.get(message.optString("handlerName"));
        if (handler == null) return;
        final String callbackId = message.optString("callbackId", null);
        handler.handler(message.optString("data"), new WVJBResponseCallback() {
            @Override
            public void onResult(Object data) {
                if (callbackId == null) return;
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatch(response.toString());
            }
        });
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String json) {
            mMainHandler.post(() -> handleMessage(json));
        }
    }

    /**
     * Forwards every callback to the client set by the app and injects the bridge script when a
     * page has finished loading. A new page starts with an empty queue again.
     */
    private class BridgeWebViewClient extends WebViewClient {
        private final WebViewClient mClient;

        BridgeWebViewClient(WebViewClient client) {
            mClient = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mClient != null ? mClient.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mClient != null ? mClient.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            synchronized (WVJBWebView.this) {
                if (mStartupMessages == null) mStartupMessages = new ArrayList<>();
            }
            if (mClient != null) mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            injectJs();
            if (mClient != null) mClient.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (mClient != null) mClient.onPageCommitVisible(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (mClient != null) mClient.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return mClient != null ? mClient.onRenderProcessGone(view, detail) : super.onRenderProcessGone(view, detail);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mClient != null) mClient.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mClient != null ? mClient.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mClient != null ? mClient.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mClient != null) mClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (mClient != null) mClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (mClient != null) mClient.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (mClient != null) mClient.onFormResubmission(view, dontResend, resend);
            else super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mClient != null) mClient.onReceivedSslError(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            if (mClient != null) mClient.onReceivedClientCertRequest(view, request);
            else super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (mClient != null) mClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            else super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
