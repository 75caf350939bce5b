package com.ixnolia.qktx.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.business.OnChannelDragListener;
import com.ixnolia.qktx.models.entity.Channel;

import java.util.List;

/**
 * The channel editor grid over the editor's own list: header rows (types 1, 2), my channels (3) and
 * the other channels (4). Tapping one of my channels opens it, a long press drags it and its × moves
 * it to the other channels; tapping another channel adds it to mine. The first of my channels stays.
 */
public class ChannelAdapter extends BaseMultiItemQuickAdapter<Channel, BaseViewHolder> {

    private final Context context;
    private final String currentCode;
    private OnChannelDragListener onChannelDragListener;

    public ChannelAdapter(List<Channel> data, Context context, String currentCode) {
        super(data);
        this.context = context;
        this.currentCode = currentCode;
        addItemType(1, R.layout.item_channel_title);
        addItemType(2, R.layout.item_channel_title);
        addItemType(3, R.layout.item_channel);
        addItemType(4, R.layout.item_channel);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    public int getMyChannelSize() {
        int size = 0;
        for (Channel channel : mData) {
            if (channel.getItemType() == 3) {
                size++;
            }
        }
        return size;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Channel item) {
        if (item.getItemType() != 3 && item.getItemType() != 4) {
            helper.setText(R.id.tv_channel_title, item.getTitle());
            return;
        }
        boolean mine = item.getItemType() == 3;
        helper.setText(R.id.tv_channel, item.getTitle());
        helper.setTextColor(R.id.tv_channel, context.getResources().getColor(
                mine && TextUtils.equals(item.getTitleCode(), currentCode) ? R.color.status_color_red : R.color.common_text_color));
        helper.setGone(R.id.tv_channel_remove, mine && helper.getAdapterPosition() > 1);
        helper.getView(R.id.tv_channel_remove).setOnClickListener(v -> moveToOther(helper.getAdapterPosition()));
        if (mine) {
            helper.itemView.setOnClickListener(v -> onChannelDragListener.selectItem(helper.getAdapterPosition()));
            helper.itemView.setOnLongClickListener(v -> {
                onChannelDragListener.onStarDrag(helper);
                return true;
            });
        } else {
            helper.itemView.setOnClickListener(v -> moveToMine(helper.getAdapterPosition()));
            helper.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Appends the channel to mine. Its type changes first, as the editor counts my channels after the move.
     */
    private void moveToMine(int position) {
        int end = 1 + getMyChannelSize();
        mData.get(position).setItemType(3);
        onChannelDragListener.onMoveToMyChannel(position, end);
        notifyItemChanged(end);
    }

    /**
     * Puts the channel first among the others, just below their header.
     */
    private void moveToOther(int position) {
        mData.get(position).setItemType(4);
        int end = getMyChannelSize() + 2;
        onChannelDragListener.onMoveToOtherChannel(position, end);
        notifyItemChanged(end);
    }
}
