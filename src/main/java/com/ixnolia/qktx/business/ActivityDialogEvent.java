/*
 * Bundles an owner string, a container ViewGroup and an ActivityDataBean into one mutable object
 * so the three can be passed around together as a single event. The constructor sets all three,
 * and each can later be read or replaced through its getter and setter.
 */
package com.ixnolia.qktx.business;

import android.view.ViewGroup;

import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;

public class ActivityDialogEvent {
    private String owner;
    private ViewGroup viewGroup;
    private  ActivityDataBean bean;

    public ActivityDialogEvent(String owner, ViewGroup viewGroup, ActivityDataBean bean) {
        this.owner = owner;
        this.viewGroup = viewGroup;
        this.bean = bean;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public ActivityDataBean getBean() {
        return bean;
    }

    public void setBean(ActivityDataBean bean) {
        this.bean = bean;
    }
}
