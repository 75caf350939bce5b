package com.ixnolia.qktx.processweb.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A see-through activity that shows the share sheet (ShareDialog) for a title, text, image and
 * link, and closes with it.
 */
public class ShareActivity extends Activity {

    public static void startActivity(Context context, String title, String content, String imgUrl, String jumpUrl) {
        context.startActivity(new Intent(context, ShareActivity.class)
                .putExtra("title", title)
                .putExtra("content", content)
                .putExtra("imgUrl", imgUrl)
                .putExtra("jumpUrl", jumpUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ShareDialog dialog = new ShareDialog(this, intent.getStringExtra("title"), intent.getStringExtra("content"),
                intent.getStringExtra("imgUrl"), intent.getStringExtra("jumpUrl"), new ShareDialog.DefaultShareListener(this));
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
