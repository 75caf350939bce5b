/*
 * Callbacks for a like tap and a row tap, each given the tapped comment.
 */
package com.ixnolia.qktx.refactor.comment.commment_list;

import com.ixnolia.qktx.models.CommentData;

public interface CommentListAdapterListener {
    void pressLike(CommentData data);

    void clickItem(CommentData data);
}
