package com.ixnolia.qktx.models.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A news channel (tab). channelType 0 is a channel the user has not selected. In the channel
 * editor itemType 1 and 2 are header rows, 3 a selected and 4 an unselected channel.
 */
public class Channel implements Serializable, MultiItemEntity {
    public int channelType;
    private int itemType;
    private String title;
    private String titleCode;

    public Channel(String title, String titleCode, int channelType) {
        this.title = title;
        this.titleCode = titleCode;
        this.channelType = channelType;
    }

    public Channel(int itemType, String title, String titleCode, int channelType) {
        this(title, titleCode, channelType);
        this.itemType = itemType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCode() {
        return titleCode;
    }
}
