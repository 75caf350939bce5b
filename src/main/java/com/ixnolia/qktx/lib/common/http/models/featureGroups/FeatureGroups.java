package com.ixnolia.qktx.lib.common.http.models.featureGroups;

import java.util.List;

/**
 * One menu group of the person page; groupType 0 top menu, 1 apprentice, 2 list, 3 banner,
 * 4 pager cards.
 */
public class FeatureGroups {
    private int groupType;
    private List<FeatureItemsBean> featureItems;

    public int getGroupType() {
        return groupType;
    }

    public List<FeatureItemsBean> getFeatureItems() {
        return featureItems;
    }
}
