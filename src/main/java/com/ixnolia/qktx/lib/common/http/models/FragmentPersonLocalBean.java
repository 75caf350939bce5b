package com.ixnolia.qktx.lib.common.http.models;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.UserMenuBean;
import com.ixnolia.qktx.lib.common.http.models.local.HeaderPayload;

import java.util.List;

/**
 * One row of the person page. The item type is the type set: 0 user header, 1 top menu,
 * 2 apprentice, 3 list item, 4 banner, 5 pager cards, 6 ad.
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
    private HeaderUserData userData;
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

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public boolean isAccessable() {
        return accessable;
    }

    public void setAccessable(boolean accessable) {
        this.accessable = accessable;
    }

    public boolean isHasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }

    public String getQqkey() {
        return qqkey;
    }

    public void setQqkey(String qqkey) {
        this.qqkey = qqkey;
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

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public HeaderUserData getUserData() {
        return userData;
    }

    public void setUserData(HeaderUserData userData) {
        this.userData = userData;
    }

    public List<FeatureItemsBean> getTopData() {
        return topData;
    }

    public void setTopData(List<FeatureItemsBean> topData) {
        this.topData = topData;
    }

    public List<FeatureItemsBean> getViewPager() {
        return viewPager;
    }

    public void setViewPager(List<FeatureItemsBean> viewPager) {
        this.viewPager = viewPager;
    }

    public List<FeatureItemsBean> getView_pager_card() {
        return view_pager_card;
    }

    public void setView_pager_card(List<FeatureItemsBean> view_pager_card) {
        this.view_pager_card = view_pager_card;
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
     * The user header: the header payload plus the settings links, the user menu and profile
     * fields.
     */
    public static class HeaderUserData extends HeaderPayload {
        private String aboutUs;
        private String fontSize;
        private String privateLicense;
        private List<UserMenuBean> userMenu;
        private String sex;
        private String page;
        private String age;
        private String inviteCode;
        private String notice;
        private String mobile;

        public String getAboutUs() {
            return aboutUs;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getPrivateLicense() {
            return privateLicense;
        }

        public void setPrivateLicense(String privateLicense) {
            this.privateLicense = privateLicense;
        }

        public List<UserMenuBean> getUserMenu() {
            return userMenu;
        }

        public void setUserMenu(List<UserMenuBean> userMenu) {
            this.userMenu = userMenu;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
