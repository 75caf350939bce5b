// Stand-in for VasSonic (a pass-through, no page cache): a page session; SonicEngine here never makes one.
package com.tencent.sonic.sdk;

public class SonicSession {
    final String url;
    private SonicSessionClient client;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        this.client = client;
        client.session = this;
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** Nothing is cached, so there is nothing to refresh. */
    public boolean refresh() {
        return false;
    }

    public void destroy() {
        if (client != null) {
            client.session = null;
            client = null;
        }
    }
}
