package com.ixnolia.qktx.lib.common.share;

import net.zalvimex.component.share.base.IShareContentProvider;
import net.zalvimex.component.share.base.model.IMediaData;

/**
 * What is shared: title, description and the media (a web page or an image), which may be null.
 */
public class ShareCommonContent implements IShareContentProvider {
    private String title;
    private String description;
    private IMediaData mediaData;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public IMediaData getMediaData() {
        return mediaData;
    }

    public void setMediaData(IMediaData mediaData) {
        this.mediaData = mediaData;
    }
}
