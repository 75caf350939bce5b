/*
 * Adapter for slide cards with a single item type: each SlideCardlistMultipleItem wraps one
 * FeatureItemsBean, which convert passes to the SlideCardItemView found by id in the item layout.
 */
package com.ixnolia.qktx.refactor.person_module.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.adapter.QkBaseMultiItemQuickAdapter;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.refactor.person_module.model.SlideCardlistMultipleItem;
import com.ixnolia.qktx.refactor.person_module.view.SlideCardItemView;

import java.util.List;

public class PersonCardAdapter extends QkBaseMultiItemQuickAdapter<SlideCardlistMultipleItem, BaseViewHolder> {

    public PersonCardAdapter(List<SlideCardlistMultipleItem> data) {
        super(data);
        addItemType(SlideCardlistMultipleItem.PERSON_CARD, R.layout.item_slide_card_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideCardlistMultipleItem item) {
        // The type check mirrors the only type registered; an item of any other type is left
        // unbound.
        if (item.getItemType() == SlideCardlistMultipleItem.PERSON_CARD) {
            SlideCardItemView cardItemView = helper.getView(R.id.slide_card_item);
            cardItemView.bindViewData(item.getFeatureItemsBeanList());
        }
    }

    /**
     * Holder that finds the card view once at construction, so bindViewData can forward a
     * FeatureItemsBean without a lookup per bind.
     */
    public static class ItemCardViewHolder extends BaseViewHolder{
        SlideCardItemView slideCardItemView;
        public ItemCardViewHolder(View view){
            super(view);
            slideCardItemView = (SlideCardItemView) view.findViewById(R.id.slide_card_item);
        }

        public void bindViewData(FeatureItemsBean data){
            slideCardItemView.bindViewData(data);
        }
    }
}
