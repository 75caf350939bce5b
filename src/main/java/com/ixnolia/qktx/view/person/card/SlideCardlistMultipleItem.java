/*
 * Wraps one FeatureItemsBean as a multi-type list entry whose item type is always PERSON_CARD, so
 * every wrapped card shares the same view type.
 */
package com.ixnolia.qktx.view.person.card;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;

public class SlideCardlistMultipleItem implements MultiItemEntity {
    public static final int PERSON_CARD = 0;
    private   FeatureItemsBean  featureItemsBeanList;

    public  SlideCardlistMultipleItem(  FeatureItemsBean featureItemsBeanList){
        this.featureItemsBeanList=featureItemsBeanList;
    }

    @Override
    public int getItemType() {
        // Constant for every instance; the bean has no effect on the type.
        return PERSON_CARD;
    }

    public FeatureItemsBean getFeatureItemsBeanList() {
        return featureItemsBeanList;
    }

    public void setFeatureItemsBeanList(FeatureItemsBean featureItemsBeanList) {
        this.featureItemsBeanList = featureItemsBeanList;
    }
}
