package com.ixnolia.qktx.view.videoitemview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the video list, known by its index; the only item type is 0.
 */
public class VideoListMultipleItem implements MultiItemEntity {
    private int index;

    public int getIndex() {
        return index;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
