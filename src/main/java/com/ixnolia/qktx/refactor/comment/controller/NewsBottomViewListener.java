/*
 * Callbacks NewsBottomViewController fires after a comment posts and when a coin popup tip
 * arrives.
 */
package com.ixnolia.qktx.refactor.comment.controller;

import com.ixnolia.qktx.models.CommentData;
import com.ixnolia.qktx.models.CommentResultBean;

/**
 * 评论数据监听
 */
public interface NewsBottomViewListener {
    void commentSuccess(CommentData data);
    void showAddCoinView(CommentResultBean.DataBean.ShowPopupTip showPopupTip);
}
