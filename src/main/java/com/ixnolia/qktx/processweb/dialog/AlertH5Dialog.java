/*
 * Opens a web view dialog screen whose size is a fraction of the display width. startActivity
 * packs the base extras plus a width ratio and a height-to-width ratio into an implicit intent.
 * bindView reads those ratios back, sizes the bridge web view and adds it to the root constraint
 * layout. Tapping the root closes the screen.
 */
package com.ixnolia.qktx.processweb.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;

import java.util.concurrent.TimeUnit;

import qktx.ixnolia.com.jsbridge.WVJBWebView;

public class AlertH5Dialog extends H5BaseDialog {

    public static void startActivity(Context context, String path, String key, String vale, int x, int y, float wideRate, float wideHighRate) {
        Intent intent = new Intent("com.ixnolia.qktx.AlertH5Dialog");
        baseIntent(intent, path, key, vale, x, y);
        intent.putExtra("wideRate", wideRate);
        intent.putExtra("wideHighRate", wideHighRate);
        // A new-task flag is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void bindView(WVJBWebView wv) {
        setContentView(R.layout.dialog_webview);
        // Throttled so repeated taps within one second trigger only one finish; errors are
        // printed.
        RxView.clicks(findViewById(R.id.rootView))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(s -> {
                    finish();
                }, Throwable::printStackTrace);
        // Gives the bridge view the layout's webView id, so it can be looked up by that id.
        wv.setId(R.id.webView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide display with the default 0.5 gives a width of 540; a ratio of
        // 1.5 then gives a height of 810, and the default 1 gives 540.
        int width = (int) (dm.widthPixels * getIntent().getFloatExtra("wideRate", 0.5f));
        int height = (int) (width * getIntent().getFloatExtra("wideHighRate", 1));
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
        // Centres the view horizontally and packs it in a vertical chain from the parent top to
        // the close image.
        lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToTop = R.id.img_close;
        wv.setLayoutParams(lp);
        ((ConstraintLayout) findViewById(R.id.rootView)).addView(wv);
    }
}
