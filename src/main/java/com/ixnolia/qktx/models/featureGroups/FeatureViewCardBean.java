/*
 * Subtype of FeatureItemsBean that adds no fields, only a distinct type.
 */
package com.ixnolia.qktx.models.featureGroups;

public class FeatureViewCardBean extends  FeatureItemsBean{
}
