/*
 * Wraps one FeatureItemsBean as a list entity for PersonCardAdapter, always reporting type
 * PERSON_CARD so every instance uses the same slide-card layout.
 */
package com.ixnolia.qktx.refactor.person_module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;

public class SlideCardlistMultipleItem implements MultiItemEntity {
    /**
     * Value 0 must match the type registered in PersonCardAdapter.
     */
    public static final int PERSON_CARD = 0;

    public FeatureItemsBean getFeatureItemsBeanList() {
        return featureItemsBeanList;
    }

    public void setFeatureItemsBeanList(FeatureItemsBean featureItemsBeanList) {
        this.featureItemsBeanList = featureItemsBeanList;
    }

    private FeatureItemsBean featureItemsBeanList;
    public SlideCardlistMultipleItem(FeatureItemsBean mFeatureItemsBean) {
        featureItemsBeanList = mFeatureItemsBean;
    }

    @Override
    public int getItemType() {
        return PERSON_CARD;
    }
}
