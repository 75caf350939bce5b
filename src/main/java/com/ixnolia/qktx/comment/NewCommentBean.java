package com.ixnolia.qktx.comment;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

/**
 * Hot or newest comments of an article.
 */
public class NewCommentBean extends BaseEntity {

    /**
     * One comment as the server sends it; the other comment rows of this package build on it.
     */
    public static class DataBean {
        private int commentId;
        private int answerCommentId;
        private int comments;
        private String context;
        private int taskId;
        private int userId;
        private int answerUserId;
        private String answerUserName;
        private String answerContext;
        private long ctime;
        private int ups;
        private int status;
        private String strCtime;
        private String commentIds;
        private String headUrl;
        private String name;
        private int isUp;
        private int isBest;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getAnswerCommentId() {
            return answerCommentId;
        }

        public void setAnswerCommentId(int answerCommentId) {
            this.answerCommentId = answerCommentId;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getAnswerUserId() {
            return answerUserId;
        }

        public void setAnswerUserId(int answerUserId) {
            this.answerUserId = answerUserId;
        }

        public String getAnswerUserName() {
            return answerUserName;
        }

        public void setAnswerUserName(String answerUserName) {
            this.answerUserName = answerUserName;
        }

        public String getAnswerContext() {
            return answerContext;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public int getUps() {
            return ups;
        }

        public void setUps(int ups) {
            this.ups = ups;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStrCtime() {
            return strCtime;
        }

        public void setStrCtime(String strCtime) {
            this.strCtime = strCtime;
        }

        public String getCommentIds() {
            return commentIds;
        }

        public void setCommentIds(String commentIds) {
            this.commentIds = commentIds;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsUp() {
            return isUp;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public int getIsBest() {
            return isBest;
        }

        public void setIsBest(int isBest) {
            this.isBest = isBest;
        }
    }
}
