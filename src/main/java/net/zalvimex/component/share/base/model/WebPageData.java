package net.zalvimex.component.share.base.model;

/**
 * A link to share, with an optional thumbnail.
 */
public class WebPageData implements IMediaData {
    private final String mUrl;
    private ImageData mImageData;

    public WebPageData(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public ImageData getImageData() {
        return mImageData;
    }

    public void setImageData(ImageData imageData) {
        mImageData = imageData;
    }
}
