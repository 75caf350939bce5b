package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;

/**
 * Parameter of the page's qk_show_activity call: the activity to show and who asks for it.
 */
public class OwnerEntity {
    private ActivityDataBean activityData;
    private String owner;

    public ActivityDataBean getActivityData() {
        return activityData;
    }

    public String getOwner() {
        return owner;
    }
}
