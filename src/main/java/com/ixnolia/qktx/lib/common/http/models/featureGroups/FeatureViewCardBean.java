/*
 * Adds nothing to FeatureItemsBean; it inherits all fields, accessors and the equals overload.
 */
package com.ixnolia.qktx.lib.common.http.models.featureGroups;

public class FeatureViewCardBean extends FeatureItemsBean {
}
