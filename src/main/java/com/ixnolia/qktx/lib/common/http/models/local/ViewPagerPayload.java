/*
 * Holds a list of feature items for a pager; the list stays null until setData stores the caller's
 * reference.
 */
package com.ixnolia.qktx.lib.common.http.models.local;

import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;

import java.util.List;

public class ViewPagerPayload {
    List<FeatureItemsBean> data;

    public List<FeatureItemsBean> getData() {
        return data;
    }

    public void setData(List<FeatureItemsBean> data) {
        this.data = data;
    }
}
