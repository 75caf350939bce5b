package net.zalvimex.component.webview.x5;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import net.zalvimex.component.webview.IWebResourceRequest;

class X5WebResourceRequest implements IWebResourceRequest {
    private final WebResourceRequest mRequest;

    public X5WebResourceRequest(WebResourceRequest request) {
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
