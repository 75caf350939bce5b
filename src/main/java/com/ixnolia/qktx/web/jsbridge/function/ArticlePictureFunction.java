/*
 * Handles qk_article_picture by opening PhotoViewActivity with the whole payload passed as a JSON
 * string; nothing is sent back to the page.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ixnolia.qktx.activity.PhotoViewActivity;

import net.zalvimex.component.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * H5跟native的图片预览交互
 */
public class ArticlePictureFunction extends WithActivityFunction{


    public ArticlePictureFunction(@NonNull Activity activity) {
        super(activity);
    }


    @Override
    public Object execute(JsBridge jsBridge, JSONObject jsonObject, String callbackId) {
        // Both guards return NO_CALLBACK: a collected activity cannot start the viewer, and a null
        // payload has nothing to show.
        if(mActivity.get()==null){
            return NO_CALLBACK;
        }
        if(jsonObject==null){
            return NO_CALLBACK;
        }
        PhotoViewActivity.startActivity(mActivity.get(),jsonObject.toString());
        return NO_CALLBACK;
    }


    @Override
    public String name() {
        return "qk_article_picture";
    }
}
