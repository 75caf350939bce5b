// Stand-in for VasSonic (a pass-through, no page cache): the WebView side of a session; it loads the session's URL and serves no resources itself.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    SonicSession session;

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    public boolean clientReady() {
        if (session == null) {
            return false;
        }
        loadUrl(session.url, null);
        return true;
    }

    public boolean pageFinish(String url) {
        return false;
    }

    /** null lets the WebView fetch the resource itself. */
    public Object requestResource(String url) {
        return null;
    }

    public void getDiffData(SonicDiffDataCallback callback) {
        callback.callback(null);
    }
}
