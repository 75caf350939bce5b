package com.ixnolia.qktx.processweb.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixnolia.qktx.processweb.SocnicJavaJsBridgeInterface;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

/**
 * Dialog-styled activity that shows one H5 page in a WVJBWebView with the web-process JS
 * handlers. The subclass places the view in bindView; the page is path with key=vale added to its
 * query, and x/y offset the window.
 */
public abstract class H5BaseDialog extends AppCompatActivity {

    public static Intent baseIntent(Intent intent, String path, String key, String vale, int x, int y) {
        return intent.putExtra("path", path)
                .putExtra("key", key)
                .putExtra("vale", vale)
                .putExtra("x", x)
                .putExtra("y", y);
    }

    protected abstract void bindView(WVJBWebView wv);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.x = intent.getIntExtra("x", 0);
        attributes.y = intent.getIntExtra("y", 0);
        getWindow().setAttributes(attributes);

        WVJBWebView webView = new WVJBWebView(this);
        webView.getSettings().setDomStorageEnabled(true);
        new SocnicJavaJsBridgeInterface(webView, null, this);
        bindView(webView);

        String path = intent.getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String key = intent.getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            path = Uri.parse(path).buildUpon().appendQueryParameter(key, intent.getStringExtra("vale")).build().toString();
        }
        webView.loadUrl(path);
    }
}
