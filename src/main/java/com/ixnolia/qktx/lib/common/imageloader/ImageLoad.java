/*
 * Static helpers that load a URL into an ImageView with Glide, each building its own
 * RequestOptions before the request. They differ in crop (center crop, fit center or circle),
 * placeholder, priority, animation, caching and decode type. Glide.with(context) binds each
 * request to that context's lifecycle.
 */
package com.ixnolia.qktx.lib.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnolia.qktx.lib.common.R;

public class ImageLoad {
    //正方形
    public static void into(Context context, String url, ImageView imageView) {
        // Skips the memory cache and caches only the transformed resource on disk, so each display
        // reads from disk or network, never from memory.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_image_nomail_big)
                .priority(Priority.HIGH)//图片优先级
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，默认缓存到磁盘中
        Glide.with(context).asDrawable().apply(requestOptions).load(url).into(imageView);
    }

    /**
     * Same as the three-argument into, but the caller supplies the placeholder resource.
     */
    public static void into(Context context, String url, ImageView imageView, int defaultId) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(defaultId)
                .priority(Priority.HIGH)//图片优先级
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，默认缓存到磁盘中
        Glide.with(context).asDrawable().apply(requestOptions).load(url).into(imageView);
    }

    //居中适应
    public static void intoDialog(Context context, String url, ImageView imageView) {
        // Fit-center keeps the whole image visible inside the view rather than cropping it; no
        // placeholder is set.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .priority(Priority.HIGH)//图片优先级
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，默认缓存到磁盘中

        Glide.with(context).asDrawable().apply(requestOptions).load(url).into(imageView);
    }

    /**
     * Same as the three-argument intoDialog, plus a caller-supplied placeholder.
     */
    public static void intoDialog(Context context, String url, ImageView imageView, int defaultID) {
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .placeholder(defaultID)
                .priority(Priority.HIGH)//图片优先级
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，默认缓存到磁盘中

        Glide.with(context).asDrawable().apply(requestOptions).load(url).into(imageView);
    }


    /**
     * Delegates to gifWithDefault with the default placeholder drawable.
     */
    public static void gif(Context context, String url, ImageView imageView) {
        ImageLoad.gifWithDefault(context, url, imageView, R.drawable.icon_image_nomail_big);
    }

    //动态gif图
    public static void gifWithDefault(Context context, String url, ImageView imageView, int defaultID) {
        // Decodes with asGif and, unlike the static loaders above, leaves animation enabled.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(defaultID)
                .priority(Priority.HIGH)//图片优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，默认缓存到磁盘中
        Glide.with(context).asGif().apply(requestOptions).load(url).into(imageView);
    }

    //正方形
    public static void intoNullPlace(Context context, String url, ImageView imageView) {
        // Like into but sets no placeholder and keeps animation, so the view stays as it is until
        // the image arrives.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .priority(Priority.HIGH)//图片优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，默认缓存到磁盘中
        Glide.with(context).asDrawable().apply(requestOptions).load(url).into(imageView);
    }

    //圆形
    public static void intoUserPhoto(Context context, String url, ImageView imageView) {
        // Circle crop at low priority, with the disk cache disabled; the memory cache is not
        // skipped here, unlike the square loaders.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.icon_image_nomail_big)//图片占位符
                .priority(Priority.LOW)//图片优先级
                .diskCacheStrategy(DiskCacheStrategy.NONE);//图片缓存方式，不缓存
        Glide.with(context).asBitmap().apply(requestOptions).load(url).into(imageView);
    }

    /**
     * Same as the three-argument intoUserPhoto, plus a caller-supplied placeholder.
     */
    public static void intoUserPhoto(Context context, String url, ImageView imageView,int defaultID) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(defaultID)//图片占位符
                .priority(Priority.LOW)//图片优先级
                .diskCacheStrategy(DiskCacheStrategy.NONE);//图片缓存方式，不缓存
        Glide.with(context).asBitmap().apply(requestOptions).load(url).into(imageView);
    }

    /**
     * Circle crop like the user photo, but at high priority and with resource disk caching
     * enabled.
     */
    public static void intoMainCenter(Context context, String url, ImageView imageView,int defaultID) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(defaultID)//图片占位符
                .priority(Priority.HIGH)//图片优先级
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//图片缓存方式，缓存到磁盘中
        Glide.with(context).asBitmap().apply(requestOptions).load(url).into(imageView);
    }


}
