package net.zalvimex.component.share.base;

import net.zalvimex.component.share.base.model.IMediaData;

public interface IShareContentProvider {
    String getTitle();

    String getDescription();

    IMediaData getMediaData();
}
