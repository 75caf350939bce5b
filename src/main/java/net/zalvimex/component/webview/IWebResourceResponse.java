package net.zalvimex.component.webview;

import java.io.InputStream;
import java.util.Map;

public interface IWebResourceResponse {
    void setMimeType(String mimeType);

    String getMimeType();

    void setEncoding(String encoding);

    String getEncoding();

    void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase);

    int getStatusCode();

    String getReasonPhrase();

    void setResponseHeaders(Map<String, String> headers);

    Map<String, String> getResponseHeaders();

    void setData(InputStream data);

    InputStream getData();

    /**
     * Makes the engine's own response type from the current values.
     */
    interface WebResourceResponseBuilder<T> {
        T build();
    }
}
