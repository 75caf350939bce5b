/*
 * Shows answer-video entries in a list with a single item type, 0, inflated from
 * item_answer_bottom_banner and bound through ItemCardViewHolder.
 */
package com.ixnolia.qktx.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.adapter.QkBaseMultiItemQuickAdapter;
import com.ixnolia.qktx.view.answervideo.AnswervideoLlistMultipleItem;

import java.util.List;

public class AnSwerVideolistAdapter extends QkBaseMultiItemQuickAdapter<AnswervideoLlistMultipleItem,BaseViewHolder> {
    public AnSwerVideolistAdapter(List<AnswervideoLlistMultipleItem> data) {
        super(data);
        // Registers type 0 with its layout and holder class; convert casts helper to that holder
        // for the same type.
        addItemType(0, R.layout.item_answer_bottom_banner, ItemCardViewHolder.class);
    }
    @Override
    protected void convert(BaseViewHolder helper, AnswervideoLlistMultipleItem item) {
        switch (item.getItemType()) {
            case 0:
                ItemCardViewHolder itemCardViewHolder = (ItemCardViewHolder) helper;
                // String concatenation shows a null title as the text null; item types other than
                // 0 are left unbound.
                itemCardViewHolder.tv_title.setText(""+item.getAnswervideoLlist().getTitle());
                break;
        }

    }

    public static class ItemCardViewHolder extends BaseViewHolder {

        public TextView tv_title;

        public ItemCardViewHolder(View itemView) {
            super(itemView);
            tv_title =  itemView.findViewById(R.id.item_tv_answer_title);

        }
    }
}
