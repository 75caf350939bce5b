package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Send-comment response: the new comment and, for a reward, the tip to show.
 */
public class CommentResultBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommentData commentData;
        private ShowPopupTip showPopupTip;

        public CommentData getCommentData() {
            return commentData;
        }

        public ShowPopupTip getShowPopupTip() {
            return showPopupTip;
        }

        public static class ShowPopupTip {
            private String coinCount;
            private String title;

            public String getCoinCount() {
                return coinCount;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
