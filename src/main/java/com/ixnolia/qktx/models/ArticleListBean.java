package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Older article list response. articleType 1 article, 2 video; type "self" marks an own ad.
 */
public class ArticleListBean extends BaseEntity {

    public static class DataBean {
        public int isMoney;
        private int isFinally;
        private int isRead;
        private String tTitle;
        private String tuName;
        private Long showTime;
        private int commentCount;
        private String type;
        private List<StrImagesBean> strImages;
        private List<String> imageList;
        private int articleType;
        private String taskUrl;
        private String tUrl;
        private int adSource;
        private int taskId;
        private String videoUrl;
        private int isConn;
        private int isShield;
        private int isCollect;
        private int isForward;
        private int isComment;
        private List<String> impTracking;
        private List<String> clkTracking;
        private String requestType;

        public int getisFinally() {
            return isFinally;
        }

        public void setisFinally(int isFinally) {
            this.isFinally = isFinally;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getTTitle() {
            return tTitle;
        }

        public String getTuName() {
            return tuName;
        }

        public Long getShowTime() {
            return showTime;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getType() {
            return type;
        }

        public List<StrImagesBean> getStrImages() {
            return strImages;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getTaskUrl() {
            return taskUrl;
        }

        public String getTUrl() {
            return tUrl;
        }

        public int getAdSource() {
            return adSource;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getIsConn() {
            return isConn;
        }

        public int getIsShield() {
            return isShield;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getIsForward() {
            return isForward;
        }

        public int getIsComment() {
            return isComment;
        }

        public List<String> getImpTracking() {
            return impTracking;
        }

        public List<String> getClkTracking() {
            return clkTracking;
        }

        public String getRequestType() {
            return requestType;
        }

        public static class StrImagesBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
