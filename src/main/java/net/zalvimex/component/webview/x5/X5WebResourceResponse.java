/*
 * Bridges the SDK's WebResourceResponse and IWebResourceResponse in both directions. Wrapping an
 * SDK response exposes it to clients, with every getter and setter acting on that response;
 * wrapping an IWebResourceResponse copies its fields into a new SDK response, and build then
 * produces a fresh SDK response from the current values. X5WebViewClientWrapper uses the second
 * path to turn a client's intercepted response into what the engine expects.
 */
package net.zalvimex.component.webview.x5;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

import net.zalvimex.component.webview.IWebResourceResponse;

class X5WebResourceResponse implements IWebResourceResponse, IWebResourceResponse.WebResourceResponseBuilder<WebResourceResponse> {
    private final WebResourceResponse mWebResourceResponse;

    public X5WebResourceResponse(@NonNull WebResourceResponse mWebResourceResponse) {
        this.mWebResourceResponse = mWebResourceResponse;
    }

    /**
     * The fields are copied once, so later changes to the source object are not seen. From API 21
     * the status code, reason phrase and headers are copied as well; below it only MIME type,
     * encoding and data stream are.
     */
    public X5WebResourceResponse(@Nullable IWebResourceResponse mWebResourceResponse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mWebResourceResponse = new WebResourceResponse(mWebResourceResponse.getMimeType(), mWebResourceResponse.getEncoding(), mWebResourceResponse.getStatusCode(), mWebResourceResponse.getReasonPhrase(),
                    mWebResourceResponse.getResponseHeaders(), mWebResourceResponse.getData());
        } else {
            this.mWebResourceResponse = new WebResourceResponse(mWebResourceResponse.getMimeType(), mWebResourceResponse.getEncoding(),
                    mWebResourceResponse.getData());
        }
    }

    @Override
    public void setMimeType(String mimeType) {
        // Setters change the wrapped SDK response itself, so they affect anything else holding it
        // and every later build.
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

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        mWebResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
    }

    @Override
    public int getStatusCode() {
        return mWebResourceResponse.getStatusCode();
    }

    @Override
    public String getReasonPhrase() {
        return mWebResourceResponse.getReasonPhrase();
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        mWebResourceResponse.setResponseHeaders(headers);
    }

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
        // Returns a new SDK response built from the current getter values rather than the wrapped
        // instance.
        return new WebResourceResponse(getMimeType(), getEncoding(), getStatusCode(), getReasonPhrase(), getResponseHeaders(), getData());
    }
}
