package com.ixnolia.qktx.processweb;

import android.content.Context;
import android.content.Intent;

/**
 * Web page for ad landing pages and other outside links (the base class opens every http link of
 * a process web page here). It is the titled process web page of PersonProcessWebViewActivity,
 * opened with a URL alone.
 */
public class ADWebViewActivity extends PersonProcessWebViewActivity {

    public static void startActivity(Context context, String url) {
        // Callers often pass the application context, so the page opens in a new task.
        context.startActivity(new Intent(context, ADWebViewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("mUrl", url));
    }
}
