package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * New-user red packet response. isDoubling 1 offers doubling after a share (shareTypes).
 */
public class HomeRedPackageBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String yuan;
        private String title;
        private String money;
        private String content;
        private String shareContent;
        private String buttonContent;
        private String skipUrl;
        private int isDoubling;
        private DataBean1 shareTypes;

        public String getYuan() {
            return yuan;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getContent() {
            return content;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getButtonContent() {
            return buttonContent;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public int getIsDoubling() {
            return isDoubling;
        }

        public DataBean1 getShareTypes() {
            return shareTypes;
        }
    }

    /**
     * What is shared to double the packet.
     */
    public static class DataBean1 {
        private String title;
        private String content;
        private String imgUrl;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
