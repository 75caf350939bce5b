package net.zalvimex.component.share.base.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * An image given by URL (or local path). toBitmap loads it and must not run on the main thread.
 */
public class ImageData implements IMediaData {
    private final Context mContext;
    private final String mImageUrl;

    public ImageData(Context context, String imageUrl) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public Bitmap toBitmap() throws Exception {
        return Glide.with(mContext).asBitmap().load(mImageUrl).submit().get();
    }
}
