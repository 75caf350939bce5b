package net.zalvimex.component.webview.android;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import net.zalvimex.component.webview.IWebResourceRequest;

class AndroidWebResourceRequest implements IWebResourceRequest {
    private final WebResourceRequest mRequest;

    public AndroidWebResourceRequest(WebResourceRequest request) {
        mRequest = request;
    }

    @Override
    public Uri getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return mRequest.isForMainFrame();
    }
}
