/*
 * Multi-item quick adapter whose only registered item type, 0, inflates the slide-card layout with
 * ItemCardViewHolder. Because of that registration, convert can cast the holder and pass the
 * item's FeatureItemsBean to the SlideCardItemView inside it.
 */
package com.ixnolia.qktx.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.adapter.QkBaseMultiItemQuickAdapter;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.view.person.card.SlideCardItemView;
import com.ixnolia.qktx.view.person.card.SlideCardlistMultipleItem;

import java.util.List;

public class PersonCardAdapter extends QkBaseMultiItemQuickAdapter<SlideCardlistMultipleItem,BaseViewHolder>{
    public PersonCardAdapter(List<SlideCardlistMultipleItem> data) {
        super(data);
        addItemType(0, R.layout.item_slide_card_item_view,
                ItemCardViewHolder.class);


    }
    @Override
    protected void convert(BaseViewHolder helper, SlideCardlistMultipleItem item) {
        // Items of any other type are left unbound, since no other layout or holder is registered.
        if (item.getItemType() == 0) {
            ItemCardViewHolder itemCardViewHolder = (ItemCardViewHolder) helper;
            itemCardViewHolder.bindViewData(item.getFeatureItemsBeanList());
        }
    }

    /**
     * Finds the SlideCardItemView once at construction, so each bind skips the lookup.
     */
    public static class ItemCardViewHolder extends BaseViewHolder {
        SlideCardItemView slideCardItemView;
        public ItemCardViewHolder(View view) {
            super(view);
            slideCardItemView= (SlideCardItemView) view.findViewById(R.id.slide_card_item);

        }

        public void bindViewData(FeatureItemsBean featureItemsBean){
            slideCardItemView.bindViewData(featureItemsBean);
        }

    }
}
