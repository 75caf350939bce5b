// Stand-in for GlideImageView: loads images into one ImageView with Glide and reports the load of a registered URL to its listeners.
package com.sunfusheng.glideimageview;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sunfusheng.glideimageview.progress.OnGlideImageViewListener;
import com.sunfusheng.glideimageview.progress.OnProgressListener;

import java.lang.ref.WeakReference;

public class GlideImageLoader {
    private final WeakReference<ImageView> mImageView;
    private Object mImageUrlObj;
    private String mListenerUrl;
    private OnGlideImageViewListener mGlideImageViewListener;
    private OnProgressListener mProgressListener;

    private GlideImageLoader(ImageView imageView) {
        mImageView = new WeakReference<>(imageView);
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public String getImageUrl() {
        return mImageUrlObj instanceof String ? (String) mImageUrlObj : null;
    }

    public RequestOptions requestOptions(int placeholder) {
        return new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder);
    }

    public RequestOptions circleRequestOptions(int placeholder) {
        return requestOptions(placeholder).circleCrop();
    }

    public RequestBuilder<Drawable> requestBuilder(Object obj, RequestOptions options) {
        mImageUrlObj = obj;
        RequestBuilder<Drawable> builder = Glide.with(mImageView.get()).load(obj).apply(options);
        final String url = getImageUrl();
        if (url != null && url.equals(mListenerUrl)) {
            report(url, 0, false, null);
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    report(url, 0, true, e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    report(url, 100, true, null);
                    return false;
                }
            });
        }
        return builder;
    }

    private void report(String url, int percent, boolean isDone, GlideException e) {
        if (mGlideImageViewListener != null) {
            mGlideImageViewListener.onProgress(percent, isDone, e);
        }
        if (mProgressListener != null) {
            // Glide doesn't show the bytes here, so the counts are the percentage out of 100.
            mProgressListener.onProgress(url, percent, 100, isDone, e);
        }
    }

    public void load(int res, RequestOptions options) {
        into(requestBuilder(res, options));
    }

    public void load(Uri uri, RequestOptions options) {
        into(requestBuilder(uri, options));
    }

    public void load(String url, RequestOptions options) {
        into(requestBuilder(url, options));
    }

    private void into(RequestBuilder<Drawable> builder) {
        ImageView imageView = mImageView.get();
        if (imageView != null) {
            builder.transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
    }

    public void loadImage(String url, int placeholder) {
        load(url, requestOptions(placeholder));
    }

    public void loadLocalImage(int drawable, int placeholder) {
        load(drawable, requestOptions(placeholder));
    }

    public void loadLocalImage(String localPath, int placeholder) {
        load("file://" + localPath, requestOptions(placeholder));
    }

    public void setOnGlideImageViewListener(String imageUrl, OnGlideImageViewListener listener) {
        mListenerUrl = imageUrl;
        mGlideImageViewListener = listener;
    }

    public void setOnProgressListener(String imageUrl, OnProgressListener listener) {
        mListenerUrl = imageUrl;
        mProgressListener = listener;
    }
}
