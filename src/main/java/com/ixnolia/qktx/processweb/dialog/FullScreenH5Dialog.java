/*
 * Starts a web view screen through an implicit intent carrying the base extras, then uses the
 * bridge web view itself as the whole content.
 */
package com.ixnolia.qktx.processweb.dialog;

import android.content.Context;
import android.content.Intent;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

public class FullScreenH5Dialog extends H5BaseDialog {


    public static void startActivity(Context context, String path, String key, String vale, int x, int y) {
        Intent intent = new Intent("com.ixnolia.qktx.FullScreenH5Dialog");
        baseIntent(intent, path, key, vale, x, y);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindView(WVJBWebView wv) {
        setContentView(wv);
        // A color value of 0 makes the web view background fully transparent.
        wv.setBackgroundColor(0);
    }
}
