/*
 * Handles qk_pasteboard by copying the payload's text field to the system clipboard, showing a
 * long toast, and then running an optional hook. The clipboard service is fetched once in the
 * constructor from the activity passed in.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本复制交互
 */

public class PasteBoardFunction extends WithActivityFunction {

    /**
     * Obtained once at construction and reused for every copy.
     */
    ClipboardManager mClipboard;

    /**
     * Optional hook, run right after each successful copy on the thread that runs execute;
     * setOnPost can replace it or clear it with null.
     */
    @Nullable
    private Runnable mOnPost;


    public void setOnPost(@Nullable Runnable mOnPost) {
        this.mOnPost = mOnPost;
    }

    public PasteBoardFunction(@NonNull Activity activity) {
        super(activity);

        mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String s) {
        // A missing activity, a null payload or a missing text key each return null without the
        // toast or the hook. Only a successful copy returns NO_CALLBACK.
        if (mActivity.get() == null) {
            return null;
        }
        if (jsonObject == null) {
            return null;
        }
        try {
            mClipboard.setText(jsonObject.getString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        Toast.makeText(mActivity.get(), "复制成功", Toast.LENGTH_LONG).show();
        if (mOnPost != null) {
            mOnPost.run();
        }
        return NO_CALLBACK;
    }

    @Override
    public String name() {
        return "qk_pasteboard";
    }
}
