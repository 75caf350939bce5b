package com.ixnolia.qktx.models;

/**
 * What the comment bar sends next. answerUserId 0 means a comment on the article itself.
 */
public class SendCommentParam {
    private int taskId;
    private String message;
    private int answerUserId;
    private int groupCommentId;
    private int answerCommentId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(int answerUserId) {
        this.answerUserId = answerUserId;
    }

    public int getGroupCommentId() {
        return groupCommentId;
    }

    public void setGroupCommentId(int groupCommentId) {
        this.groupCommentId = groupCommentId;
    }

    public int getAnswerCommentId() {
        return answerCommentId;
    }

    public void setAnswerCommentId(int answerCommentId) {
        this.answerCommentId = answerCommentId;
    }
}
