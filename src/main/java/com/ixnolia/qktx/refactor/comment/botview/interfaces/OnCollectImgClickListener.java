package com.ixnolia.qktx.refactor.comment.botview.interfaces;

/**
 * preCollect is the state before the tap, because the view does not toggle it itself.
 */
public interface OnCollectImgClickListener {
    /**
     * 收藏按钮被点击
     *
     * @param preCollect 收藏按钮点击前的选择样式 收藏或者取消收藏
     */
    void onClick(boolean preCollect);
}
