package com.ixnolia.qktx.models;

import java.util.List;

/**
 * extData of a time-award pop-up: an empty reward shows the not-yet-earned layout; buttonAction
 * 1 to 4 picks the dialog action.
 */
public class ExtDataBean1 {
    private String reward;
    private String title;
    private String description;
    private String buttonTitle;
    private int buttonAction;
    private List<TaskDataBean> articleData;
    private List<NormalAdvertDataBean> normalAdvertData;

    public String getReward() {
        return reward;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public int getButtonAction() {
        return buttonAction;
    }

    public List<TaskDataBean> getArticleData() {
        return articleData;
    }

    public List<NormalAdvertDataBean> getNormalAdvertData() {
        return normalAdvertData;
    }
}
