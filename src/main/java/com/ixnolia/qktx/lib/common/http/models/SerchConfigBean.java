/*
 * Response model that extends BaseEntity with one nested DataBean holding search settings: three
 * int switches, a default keyword, a suggestion URL, a provider name, a tip text and three further
 * ints. DataBean has no logic. Each getter returns its field as stored and each setter overwrites
 * it, so unset ints read as 0 and unset Strings as null.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class SerchConfigBean extends BaseEntity {

    /**
     * Null until set; callers reading getData must handle that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These flags are ints rather than booleans, so callers compare them to numbers, and a
         * missing value reads as 0.
         */
        private int isNewSerach;
        private int isRedPacket;
        private int isShowTip;
        private String defaultKeyword;
        /**
         * Kept as a raw String; no URL check or building happens here.
         */
        private String searchSugUrl;
        private String searchProvider;
        private String tip;
        /**
         * These three ints are stored without range checks, so negative or zero values pass
         * through unchanged.
         */
        private int identification;
        private int time;
        private int tag;

        public String getSearchProvider() {
            return searchProvider;
        }

        public void setSearchProvider(String searchProvider) {
            this.searchProvider = searchProvider;
        }

        public int getIsNewSerach() {
            return isNewSerach;
        }

        public void setIsNewSerach(int isNewSerach) {
            this.isNewSerach = isNewSerach;
        }

        public int getIsRedPacket() {
            return isRedPacket;
        }

        public void setIsRedPacket(int isRedPacket) {
            this.isRedPacket = isRedPacket;
        }

        public int getIsShowTip() {
            return isShowTip;
        }

        public void setIsShowTip(int isShowTip) {
            this.isShowTip = isShowTip;
        }

        public String getDefaultKeyword() {
            return defaultKeyword;
        }

        public void setDefaultKeyword(String defaultKeyword) {
            this.defaultKeyword = defaultKeyword;
        }

        public String getSearchSugUrl() {
            return searchSugUrl;
        }

        public void setSearchSugUrl(String searchSugUrl) {
            this.searchSugUrl = searchSugUrl;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getIdentification() {
            return identification;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
