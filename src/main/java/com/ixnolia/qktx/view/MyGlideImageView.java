/*
 * An image view with PhotoView's zoom and pan gestures that hands all image loading to a
 * GlideImageLoader bound to itself. Each load method forwards to the loader and returns this so
 * calls chain, e.g. load(url, requestOptions(placeholder)).listener(progressListener). Both
 * listener methods register under the loader's current image URL at call time, so they belong
 * after the load that sets that URL.
 */
package com.ixnolia.qktx.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bumptech.glide.request.RequestOptions;
import com.sunfusheng.glideimageview.GlideImageLoader;
import com.sunfusheng.glideimageview.progress.OnGlideImageViewListener;
import com.sunfusheng.glideimageview.progress.OnProgressListener;

import uk.co.senab.photoview.PhotoView;

public class MyGlideImageView extends PhotoView {

    /**
     * Assigned after the PhotoView constructor returns; getImageLoader builds it again if it is
     * still null when first used.
     */
    private GlideImageLoader mImageLoader = GlideImageLoader.create(this);

    public MyGlideImageView(Context context) {
        // Chains to the three-argument constructor with no attributes and default style 0.
        this(context, null);
    }

    public MyGlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every public method goes through here, so none of them sees a null loader.
     */
    public GlideImageLoader getImageLoader() {
        if (mImageLoader==null){
            mImageLoader = GlideImageLoader.create(this);
        }
        return mImageLoader;
    }

    public String getImageUrl() {
        return getImageLoader().getImageUrl();
    }

    /**
     * Options built by the loader, meant to be passed to one of the load methods.
     */
    public RequestOptions requestOptions(int placeholder) {
        return getImageLoader().requestOptions(placeholder);
    }

    /**
     * Same as requestOptions but for a circular image.
     */
    public RequestOptions circleRequestOptions(int placeholder) {
        return getImageLoader().circleRequestOptions(placeholder);
    }

    public MyGlideImageView load(int res, RequestOptions options) {
        getImageLoader().load(res, options);
        return this;
    }

    public MyGlideImageView load(Uri uri, RequestOptions options) {
        getImageLoader().load(uri, options);
        return this;
    }

    public MyGlideImageView load(String url, RequestOptions options) {
        getImageLoader().load(url, options);
        return this;
    }

    public MyGlideImageView loadImage(String url, int placeholder) {
        getImageLoader().loadImage(url, placeholder);
        return this;
    }

    public MyGlideImageView loadLocalImage(@DrawableRes int drawable, int placeholder) {
        getImageLoader().loadLocalImage(drawable, placeholder);
        return this;
    }

    public MyGlideImageView loadLocalImage(String path, int placeholder) {
        getImageLoader().loadLocalImage(path, placeholder);
        return this;
    }

    public MyGlideImageView listener(OnGlideImageViewListener listener) {
        // The URL is read now, so a listener set before any load is keyed to whatever URL the
        // loader held at that moment.
        getImageLoader().setOnGlideImageViewListener(getImageUrl(), listener);
        return this;
    }

    public MyGlideImageView listener(OnProgressListener listener) {
        getImageLoader().setOnProgressListener(getImageUrl(), listener);
        return this;
    }
}
