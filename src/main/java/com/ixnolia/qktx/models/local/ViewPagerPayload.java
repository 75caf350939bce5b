/*
 * Wraps a list of FeatureItemsBean; the field is package-private and the setter stores the given
 * list reference as is.
 */
package com.ixnolia.qktx.models.local;

import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;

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
