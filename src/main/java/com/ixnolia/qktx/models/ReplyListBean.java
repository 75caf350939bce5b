package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Replies of a comment: data holds the comment, whose list holds the replies.
 */
public class ReplyListBean extends BaseEntity {
    private List<CommentData> data;

    public List<CommentData> getData() {
        return data;
    }
}
