/*
 * Gives BaseEntity a nested DataBean payload of search settings: a provider string, a default
 * keyword, a suggestion URL and a tip text, plus int flags and counters. Callers reach the
 * settings through getData, which returns null until the data field is filled.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class SerchConfigBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing is validated or defaulted here: each int field reads 0 and each String reads null
     * when never set, so callers must handle both before use.
     */
    public static class DataBean {
        private String searchProvider;
        private int isNewSerach;
        private int isRedPacket;
        private int isShowTip;
        private String defaultKeyword;
        private String searchSugUrl;
        private String tip;
        private int identification;
        private int time;
        private int tag;

        public String getSearchProvider() {
            return searchProvider;
        }

        public void setSearchProvider(String searchProvider) {
            this.searchProvider = searchProvider;
        }

        /**
         * The accessor names copy the field's spelling, isNewSerach, so searching for the
         * corrected spelling will not find this property or its uses.
         */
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
