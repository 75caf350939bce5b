/*
 * Event for comment actions: an int type plus whichever payload suits it, which is a local comment
 * bean, server comment data or a collect flag. Each constructor fills only its own payload,
 * leaving the others null or false.
 */
package com.ixnolia.qktx.business;

import com.ixnolia.qktx.comment.CommentLocalBean;
import com.ixnolia.qktx.models.CommentData;

public class CommentEvent {
    public static final int TYPE_PRESS_LIKE=10;
    public static final int TYPE_COMMENT_SUCCESS=11;
    public int type;
    public CommentLocalBean bean;
    public CommentData data;
    public boolean isCollect;

    public CommentEvent(int type,CommentLocalBean bean) {
        this.type=type;
        this.bean=bean;
    }

    public CommentEvent(int type){
        this.type=type;
    }

    public CommentEvent(int type, boolean isCollect){
        this.type = type;
        this.isCollect = isCollect;
    }

    public CommentEvent(int type, CommentData data){
        this.type = type;
        this.data = data;
    }
}
