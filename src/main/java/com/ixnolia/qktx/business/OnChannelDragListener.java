/*
 * Adds drag-start and item-selection callbacks to the channel move callbacks.
 */
package com.ixnolia.qktx.business;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {

    void onStarDrag(BaseViewHolder baseViewHolder);

    void selectItem(int fromPosition);
}
