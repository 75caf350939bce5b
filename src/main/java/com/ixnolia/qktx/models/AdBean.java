/*
 * Holds an ad response whose data splits into a list of stick ads and a list of normal ads. Stick
 * ads carry their own slot index; normal ads are matched by the request block's position.
 * StickAdvertDataBean only stores and returns values as given, so any list is null when the data
 * omits it.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * 这个实体里面包括两组东西
 * 有一组是标注过的：（置顶广告位下标）；
 * 还有一组是未标注过，只能根据请求块的下标从对应数据块获取；
 */
public class AdBean extends BaseEntity {

    /**
     * Returns null until data is set or parsed, so callers must handle a missing data object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private DataBean data;

    public static class DataBean {

        /**
         * Stick ads; each one places itself using its own index field, not its position in this
         * list.
         */
        private List<StickAdvertDataBean> stickAdvertData;

        private List<NormalAdvertDataBean> normalAdvertData;

        /**
         * Returned as stored, so this may be null rather than an empty list.
         */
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
         * One stick ad. Its fields match the keys listed below, plus deepLink and stickLabel. If
         * it is parsed by the Gson converter that RetrofitClient sets up, field names must match
         * the response keys, so renaming a field stops it from being filled.
         */
        public static class StickAdvertDataBean {
            /**
             * title : 广告标题，可用于显示在界面上
             * ldp : 落地页url
             * index : 置顶广告位下标
             * adSource : 广告来源
             * requestType : 请求广告类型
             * desc : 本条广告描述
             * imageType : 图片类型
             * adAccessType : 广告触达类型
             * adName : 广告名称
             * position : 广告内部标识
             * imageLists : 图片集合
             * impTracking : 曝光链接
             * clkTracking ： 点击链接
             */

            private String title;
            private String ldp;
            /**
             * A primitive int, so a missing value reads as 0 and cannot be told apart from slot 0.
             */
            private int index;
            /**
             * Like imageType and adAccessType, this is a primitive code that defaults to 0 when
             * absent.
             */
            private int adSource;
            private String requestType;
            private String desc;
            private int imageType;
            private int adAccessType;
            /**
             * Not in the key list above. It is stored as given and may be null.
             */
            private String deepLink;
            private String adName;
            private String position;
            /**
             * The image, impression and click lists hold URL strings and are null, not empty, when
             * absent.
             */
            private List<String> imageLists;
            private List<String> impTracking;
            private List<String> clkTracking;
            /**
             * Labels shown with the ad. ArticleStickLabel defines equals and hashCode over all six
             * of its fields, so two label lists can be compared with List.equals.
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

            public List<ArticleStickLabel> getStickLabel() {
                return stickLabel;
            }

            public void setStickLabel(List<ArticleStickLabel> stickLabel) {
                this.stickLabel = stickLabel;
            }
        }
    }
}
