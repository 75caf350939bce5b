package com.ixnolia.qktx.refactor.model.share;

/**
 * One share channel of the share panel and the content it shares.
 */
public class ShareChannelModel {
    private String channelId;
    private String channelIcon;
    private String channelName;
    private String shareBubble;
    private ShareContent shareContent;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getShareBubble() {
        return shareBubble;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public static class ShareContent {
        private String title;
        private String desc;
        private String image;
        private String h5Url;
        private String contentType;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
