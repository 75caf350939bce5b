/*
 * Share-page payload holding a top banner address and a list of share channels. It keeps the
 * inherited parcel methods, so neither of these two fields is written to a parcel.
 */
package com.ixnolia.qktx.refactor.model.share;

import com.ixnolia.qktx.refactor.model.NewBaseEntity;

import java.util.List;

public class ShareListDataModel extends NewBaseEntity {
    private String topBannerUrl;
    private List<ShareChannelModel> shareChannels;

    public String getTopBannerUrl() {
        return topBannerUrl;
    }

    public void setTopBannerUrl(String topBannerUrl) {
        this.topBannerUrl = topBannerUrl;
    }

    public List<ShareChannelModel> getShareChannels() {
        return shareChannels;
    }

    public void setShareChannels(List<ShareChannelModel> shareChannels) {
        this.shareChannels = shareChannels;
    }
}
