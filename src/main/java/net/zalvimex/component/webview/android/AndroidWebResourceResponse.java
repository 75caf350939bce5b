/*
 * Adapts a platform WebResourceResponse to IWebResourceResponse, and can also turn any
 * IWebResourceResponse into a platform response. The getters and setters all read and write the
 * one wrapped platform object, so a change made through this wrapper lands on that object
 * directly. build() then constructs a new platform response from the current values, so each call
 * returns a fresh object rather than the wrapped one.
 */
package net.zalvimex.component.webview.android;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

import net.zalvimex.component.webview.IWebResourceResponse;

class AndroidWebResourceResponse implements IWebResourceResponse, IWebResourceResponse.WebResourceResponseBuilder<WebResourceResponse> {

    /**
     * The single platform response that every accessor delegates to; either constructor sets it
     * once.
     */
    private final WebResourceResponse mWebResourceResponse;

    public AndroidWebResourceResponse(@NonNull WebResourceResponse webResourceResponse) {
        mWebResourceResponse = webResourceResponse;
    }

    /**
     * Copies the fields of any IWebResourceResponse into a new platform response. From API 21 the
     * six-argument constructor also carries the status code, reason phrase and headers. Below that
     * only the MIME type, encoding and data are kept, and the status and headers are dropped.
     */
    public AndroidWebResourceResponse(@NonNull IWebResourceResponse webResourceResponse) {
        if (Build.VERSION.SDK_INT >= 21) {
            mWebResourceResponse = new WebResourceResponse(webResourceResponse.getMimeType(),
                    webResourceResponse.getEncoding(),
                    webResourceResponse.getStatusCode(),
                    webResourceResponse.getReasonPhrase(),
                    webResourceResponse.getResponseHeaders(),
                    webResourceResponse.getData());
        } else {
            mWebResourceResponse = new WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getData());
        }
    }

    @Override
    public void setMimeType(String mimeType) {
        mWebResourceResponse.setMimeType(mimeType);
    }

    @Override
    public String getMimeType() {
        return mWebResourceResponse.getMimeType();
    }

    @Override
    public void setEncoding(String encoding) {
        mWebResourceResponse.setEncoding(encoding);
    }

    @Override
    public String getEncoding() {
        return mWebResourceResponse.getEncoding();
    }

    /**
     * Status, reason phrase and headers exist on the platform class only from Lollipop (API 21),
     * which is why these five methods carry the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        mWebResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getStatusCode() {
        return mWebResourceResponse.getStatusCode();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String getReasonPhrase() {
        return mWebResourceResponse.getReasonPhrase();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        mWebResourceResponse.setResponseHeaders(headers);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Map<String, String> getResponseHeaders() {
        return mWebResourceResponse.getResponseHeaders();
    }

    @Override
    public void setData(InputStream data) {
        mWebResourceResponse.setData(data);
    }

    @Override
    public InputStream getData() {
        return mWebResourceResponse.getData();
    }

    @Override
    public WebResourceResponse build() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new WebResourceResponse(
                    getMimeType(),
                    getEncoding(),
                    getStatusCode(),
                    getReasonPhrase(),
                    getResponseHeaders(),
                    getData());
        }
        return new WebResourceResponse(getMimeType(), getEncoding(), getData());
    }
}
