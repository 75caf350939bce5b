package com.ixnolia.qktx.refactor.model.comment;

/**
 * Comment count of an article and whether the user collected it (isConn 1).
 */
public class CommentNumModel {
    private int comments;
    private int isConn;

    public int getComments() {
        return comments;
    }

    public int getIsConn() {
        return isConn;
    }
}
