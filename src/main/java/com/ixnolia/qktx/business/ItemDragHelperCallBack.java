package com.ixnolia.qktx.business;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags within "my channels" (item type 3). Drags are started by hand, so long press does not
 * start one; there is no swipe.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {
    private static final int TYPE_MY_CHANNEL = 3;
    private final OnChannelListener mListener;

    public ItemDragHelperCallBack(OnChannelListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = viewHolder.getItemViewType() == TYPE_MY_CHANNEL
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getItemViewType() != TYPE_MY_CHANNEL) {
            return false;
        }
        mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
