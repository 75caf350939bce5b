package net.zalvimex.component.webview;

import android.net.Uri;

public interface IWebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
