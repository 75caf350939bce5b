/*
 * Models an ad response that extends BaseEntity: its data object splits ads into a list of stick
 * entries and a list of normal entries. Each stick entry is a flat record of strings, ints and
 * lists with plain accessors, plus a list of ArticleStickLabel values. No method here copies or
 * checks anything; every getter returns the stored reference or value exactly as it was set.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

public class AdBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Either list stays null until its setter runs, so callers must check before iterating.
         */
        private List<StickAdvertDataBean> stickAdvertData;

        private List<NormalAdvertDataBean> normalAdvertData;

        public List<StickAdvertDataBean> getStickAdvertData() {
            return stickAdvertData;
        }

        public void setStickAdvertData(List<StickAdvertDataBean> stickAdvertData) {
            this.stickAdvertData = stickAdvertData;
        }

        public List<NormalAdvertDataBean> getNormalAdvertData() {
            return normalAdvertData;
        }

        public void setNormalAdvertData(List<NormalAdvertDataBean> normalAdvertData) {
            this.normalAdvertData = normalAdvertData;
        }


        /**
         * Fields are private and reached only through the accessors below; the three List<String>
         * fields are declared further down but belong to the same object.
         */
        public static class StickAdvertDataBean {

            private String position;
            private String ldp;
            private String desc;
            /**
             * The int fields adAccessType, imageType, index and adSource stay 0 when never set, so
             * a 0 cannot be told apart from an unset value.
             */
            private int adAccessType;
            private String requestType;
            private String title;
            private int imageType;
            private String deepLink;
            private int index;
            private int adSource;
            private String adName;
            /**
             * 置顶标签列表
             */
            private List<ArticleStickLabel> stickLabel;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLdp() {
                return ldp;
            }

            public void setLdp(String ldp) {
                this.ldp = ldp;
            }

            /**
             * Image, click and impression lists are held by reference; changing a returned list
             * changes this entry.
             */
            private List<String> imageLists;
            private List<String> clkTracking;
            private List<String> impTracking;


            public int getImageType() {
                return imageType;
            }

            public void setImageType(int imageType) {
                this.imageType = imageType;
            }

            public String getDeepLink() {
                return deepLink;
            }

            public void setDeepLink(String deepLink) {
                this.deepLink = deepLink;
            }

            public int getAdAccessType() {
                return adAccessType;
            }

            public void setAdAccessType(int adAccessType) {
                this.adAccessType = adAccessType;
            }

            /**
             * index is a plain int with no range check; nothing here ties it to the entry's
             * position within stickAdvertData.
             */
            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getRequestType() {
                return requestType;
            }

            public void setRequestType(String requestType) {
                this.requestType = requestType;
            }

            public int getAdSource() {
                return adSource;
            }

            public void setAdSource(int adSource) {
                this.adSource = adSource;
            }

            public String getAdName() {
                return adName;
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            /**
             * position is stored as a String, not a number, and is returned unchanged.
             */
            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }


            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<String> getImageLists() {
                return imageLists;
            }

            public void setImageLists(List<String> imageLists) {
                this.imageLists = imageLists;
            }

            public List<String> getImpTracking() {
                return impTracking;
            }

            public void setImpTracking(List<String> impTracking) {
                this.impTracking = impTracking;
            }

            public List<String> getClkTracking() {
                return clkTracking;
            }

            public void setClkTracking(List<String> clkTracking) {
                this.clkTracking = clkTracking;
            }

            /**
             * The returned label list is the same instance that was set; its elements compare by
             * ArticleStickLabel.equals across all six label fields.
             */
            public List<ArticleStickLabel> getStickLabel() {
                return stickLabel;
            }

            public void setStickLabel(List<ArticleStickLabel> stickLabel) {
                this.stickLabel = stickLabel;
            }

        }
    }
}
