/*
 * Types a comment-list response: its data is a DataBean holding a hot list and a newest list of
 * CommentData. Both lists are null when absent and are returned as stored.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.models.BaseObjectEntity;

import java.util.List;

public class CommentListBean extends BaseObjectEntity<CommentListBean.DataBean> {


    public static class DataBean {

        private List<CommentData> hotComment;
        private List<CommentData> newComment;

        public List<CommentData> getHotComment() {
            return hotComment;
        }

        public void setHotComment(List<CommentData> hotComment) {
            this.hotComment = hotComment;
        }

        public List<CommentData> getNewComment() {
            return newComment;
        }

        public void setNewComment(List<CommentData> newComment) {
            this.newComment = newComment;
        }

    }
}
