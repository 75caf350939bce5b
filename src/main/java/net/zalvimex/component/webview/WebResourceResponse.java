package net.zalvimex.component.webview;

import java.io.InputStream;
import java.util.Map;

/**
 * Engine-neutral response that a client returns from shouldInterceptRequest; the engine wrapper
 * converts it into its own type.
 */
public class WebResourceResponse implements IWebResourceResponse {
    private String mMimeType;
    private String mEncoding;
    private int mStatusCode = 200;
    private String mReasonPhrase = "OK";
    private Map<String, String> mResponseHeaders;
    private InputStream mData;

    @Override
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    @Override
    public String getEncoding() {
        return mEncoding;
    }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getReasonPhrase() {
        return mReasonPhrase;
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        mResponseHeaders = headers;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    @Override
    public void setData(InputStream data) {
        mData = data;
    }

    @Override
    public InputStream getData() {
        return mData;
    }
}
