package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.refactor.model.comment.CommentNumModel;

/**
 * Article state response: comment count and collected flag.
 */
public class IsConnBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends CommentNumModel {
    }
}
