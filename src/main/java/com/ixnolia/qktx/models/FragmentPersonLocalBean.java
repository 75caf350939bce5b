package com.ixnolia.qktx.models;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;

import java.util.List;

/**
 * One row of the older person page; the item type is the type set.
 */
public class FragmentPersonLocalBean implements MultiItemEntity {
    private int type;
    private boolean isTop;
    private boolean isBottom;
    private String featureId;
    private boolean accessable;
    private boolean hasRedPoint;
    private String qqkey;
    private String title;
    private String description;
    private String descriptionColor;
    private String imgUrl;
    private String jumpUrl;
    private int jumpType;
    private String action;
    private boolean isNeedLogin;
    private UserData userData;
    private List<FeatureItemsBean> topData;
    private List<FeatureItemsBean> viewPager;
    private List<FeatureItemsBean> view_pager_card;
    private List<String> imageLists;
    private List<String> impTracking;
    private List<String> clkTracking;
    private String position;
    private String adName;
    private String requestType;

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public String getFeatureId() {
        return featureId;
    }

    public boolean isAccessable() {
        return accessable;
    }

    public boolean isHasRedPoint() {
        return hasRedPoint;
    }

    public String getQqkey() {
        return qqkey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

    public void setDescriptionColor(String descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getAction() {
        return action;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public UserData getUserData() {
        return userData;
    }

    public List<FeatureItemsBean> getTopData() {
        return topData;
    }

    public List<FeatureItemsBean> getViewPager() {
        return viewPager;
    }

    public List<FeatureItemsBean> getView_pager_card() {
        return view_pager_card;
    }

    public void setImageLists(List<String> imageLists) {
        this.imageLists = imageLists;
    }

    public void setImpTracking(List<String> impTracking) {
        this.impTracking = impTracking;
    }

    public List<String> getClkTracking() {
        return clkTracking;
    }

    public void setClkTracking(List<String> clkTracking) {
        this.clkTracking = clkTracking;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * The user header of the newer person page plus the expected income line.
     */
    public static class UserData extends com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean.HeaderUserData {
        private String expectedIncomeTitle;
        private String expectedIncomeCoinCount;
        private String expectedIncomeH5Url;

        public String getExpectedIncomeTitle() {
            return expectedIncomeTitle;
        }

        public String getExpectedIncomeCoinCount() {
            return expectedIncomeCoinCount;
        }

        public String getExpectedIncomeH5Url() {
            return expectedIncomeH5Url;
        }
    }
}
