/*
 * Holds the app-wide settings that AppConfigStore caches as JSON. Gson maps JSON keys straight
 * onto field names, not getter names, so getLogin_banner reads the key "banner" and renaming a
 * field changes the stored key. Instances come from AppConfigStore.getConfigModel, which parses a
 * fresh copy from the cache on every call. A caller that changes values must call commit, which
 * serializes the whole object back over the cache. Several flags are ints where any non-zero value
 * means on, and two boolean helpers convert them. Nested types carry key/secret pairs and the
 * descriptions of two tabs.
 */
package com.ixnolia.qktx.lib.common.store.app;

public class AppConfigModel {

    private String banner;//登录页背景
    private String activity_center;//活动、积分、成就
    private String openwallet_url;//开通钱包
    private String extension_url;//余额提现
    private String personal_url;//存钱罐
    private String COMMAND;//客服信息
    private WxLoginConfig wxLoginConfig;//微信登录配置
    private WxPayConfig wxPayConfig; //微信支付的配置
    private int adSource;
    private int IS_MANDATORY;
    private int IOS_VERSION_CODE;
    private String address;//邀请码id
    private String invite_code;//邀请码
    private int AD_VERSION_CODE;//安卓新版本号
    private int AD_IS_UPDATE;//是否更新：大于0更新
    private int IOS_IS_VERIFY;//苹果是否审核
    private String AD_UPDATE_CONTENT;//更新提示内容
    private String AD_UPDATE_URL;//更新地址
    private String IOS_UPDATE_URL;//苹果更新地址
    private String BindingPhonePoint;

    /**
     * Any non-zero value counts as true, e.g. 1 or 2 give true and 0 gives false; a cache without
     * the key leaves the int at 0, so the result is false.
     */
    public boolean isUseOldVersionLogin() {
        return useOldVersionLogin != 0;
    }

    /**
     * Same non-zero rule as isUseOldVersionLogin, applied to aliMobileAuthEnable.
     */
    public boolean isaliMobileAuthEnable() {
        return aliMobileAuthEnable != 0;
    }

    /**
     * Kept as the raw int from the JSON; callers read it through isUseOldVersionLogin rather than
     * a getter.
     */
    private int useOldVersionLogin;
    private int IS_POPUB_UPDATE;

    public int getIS_POPUB_UPDATE() {
        return IS_POPUB_UPDATE;
    }

    public void setIS_POPUB_UPDATE(int IS_POPUB_UPDATE) {
        this.IS_POPUB_UPDATE = IS_POPUB_UPDATE;
    }

    public String getPrivateLicense() {
        return privateLicense;
    }

    public void setPrivateLicense(String privateLicense) {
        this.privateLicense = privateLicense;
    }

    private String privateLicense;

    public String getBindingPhonePoint() {
        return BindingPhonePoint;
    }

    /**
     * The field name starts with a capital B, so the JSON key is "BindingPhonePoint", not
     * "bindingPhonePoint".
     */
    public void setBindingPhonePoint(String bindingPhonePoint) {
        BindingPhonePoint = bindingPhonePoint;
    }

    /**
     * Reads and writes the field banner, so the stored JSON key is "banner" even though the
     * accessor says login_banner.
     */
    public String getLogin_banner() {
        return banner;
    }

    public void setLogin_banner(String banner) {
        this.banner = banner;
    }

    public String getActivity_center() {
        return activity_center;
    }

    public void setActivity_center(String activity_center) {
        this.activity_center = activity_center;
    }

    public String getOpenwallet_url() {
        return openwallet_url;
    }

    public void setOpenwallet_url(String openwallet_url) {
        this.openwallet_url = openwallet_url;
    }

    public String getExtension_url() {
        return extension_url;
    }

    public void setExtension_url(String extension_url) {
        this.extension_url = extension_url;
    }

    public String getPersonal_url() {
        return personal_url;
    }

    /**
     * Unlike the other setters this returns this, so a call can be chained, e.g.
     * model.setPersonal_url(u).commit().
     */
    public AppConfigModel setPersonal_url(String personal_url) {
        this.personal_url = personal_url;
        return this;
    }

    /**
     * Gson builds the object through the implicit no-argument constructor, so these initial values
     * (true, 0, 1, "") remain when the cached JSON lacks the key. Any key present in the JSON
     * overwrites them.
     */
    public boolean IS_BRIDGE = true;
    public String GIFT_TIMER_VIDEO;
    public String GIFT_TIMER_ARTICLE;
    public int IS_NEW_SEARCCH;
    public int IS_NEW_ACTIVITY = 0;
    public int SHOW_CONVENIENCE = 1;
    public String SHOW_CONVENIENCE_LIST = "";
    public String COINCICLE_CLICK_JUMP_URL;
    public int AD_IS_VERIFY;

    public String getCOMMAND() {
        return COMMAND;
    }

    public void setCOMMAND(String COMMAND) {
        this.COMMAND = COMMAND;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    /**
     * Plain key/secret pair. Gson fills it from a nested JSON object under the key
     * "wxLoginConfig", and it stays null when that key is absent, so callers of getwxLoginConfig
     * must handle null.
     */
    public static class WxLoginConfig {
        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        private String appKey;

        private String appSecret;
    }

    /**
     * Same shape as WxLoginConfig but a separate type, filled from the key "wxPayConfig" and
     * likewise null when that key is absent.
     */
    public static class WxPayConfig {
        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        private String appKey;

        private String appSecret;
    }

    public int getIS_MANDATORY() {
        return IS_MANDATORY;
    }

    public void setIS_MANDATORY(int IS_MANDATORY) {
        this.IS_MANDATORY = IS_MANDATORY;
    }

    public int getIOS_VERSION_CODE() {
        return IOS_VERSION_CODE;
    }

    public void setIOS_VERSION_CODE(int IOS_VERSION_CODE) {
        this.IOS_VERSION_CODE = IOS_VERSION_CODE;
    }

    /**
     * 邀请码id
     *
     * @return
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 邀请码显示的码
     *
     * @return
     */
    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getAD_VERSION_CODE() {
        return AD_VERSION_CODE;
    }

    public void setAD_VERSION_CODE(int AD_VERSION_CODE) {
        this.AD_VERSION_CODE = AD_VERSION_CODE;
    }

    public int getAD_IS_UPDATE() {
        return AD_IS_UPDATE;
    }

    public void setAD_IS_UPDATE(int AD_IS_UPDATE) {
        this.AD_IS_UPDATE = AD_IS_UPDATE;
    }

    public int getIOS_IS_VERIFY() {
        return IOS_IS_VERIFY;
    }

    public void setIOS_IS_VERIFY(int IOS_IS_VERIFY) {
        this.IOS_IS_VERIFY = IOS_IS_VERIFY;
    }

    public String getAD_UPDATE_CONTENT() {
        return AD_UPDATE_CONTENT;
    }

    public void setAD_UPDATE_CONTENT(String AD_UPDATE_CONTENT) {
        this.AD_UPDATE_CONTENT = AD_UPDATE_CONTENT;
    }

    public String getAD_UPDATE_URL() {
        return AD_UPDATE_URL;
    }

    public void setAD_UPDATE_URL(String AD_UPDATE_URL) {
        this.AD_UPDATE_URL = AD_UPDATE_URL;
    }

    public String getIOS_UPDATE_URL() {
        return IOS_UPDATE_URL;
    }

    public void setIOS_UPDATE_URL(String IOS_UPDATE_URL) {
        this.IOS_UPDATE_URL = IOS_UPDATE_URL;
    }

    /**
     * Public fields with no accessors; they are read and written directly and are serialized under
     * these exact names.
     */
    public int IS_X5;

    /**
     * Also exposed through getRequest_countdown, but there is no setter, so writes go to the field
     * itself.
     */
    public int request_countdown;

    /**
     * The method names use a lower-case w. The JSON key still follows the field name
     * "wxLoginConfig".
     */
    public WxLoginConfig getwxLoginConfig() {
        return wxLoginConfig;
    }

    public void setwxLoginConfig(WxLoginConfig wxLoginConfig) {
        this.wxLoginConfig = wxLoginConfig;
    }

    public WxPayConfig getwxPayConfig() {
        return wxPayConfig;
    }

    /**
     * Overload of setwxLoginConfig chosen by argument type. Passing a WxPayConfig stores it in
     * wxPayConfig, so payment keys are set through this name.
     */
    public void setwxLoginConfig(WxPayConfig wxPayConfig) {
        this.wxPayConfig = wxPayConfig;
    }

    /**
     * activitiesTab is public with accessors while taskTab is private. Gson reads fields
     * regardless of visibility, so both serialize under their field names.
     */
    public activitiesTab activitiesTab;
    private taskTab taskTab;
    /**
     * Int flag with no boolean helper, so callers compare the raw value themselves.
     */
    private int wxLoginUsable;
    private int aliMobileAuthEnable;

    public AppConfigModel.activitiesTab getActivitiesTab() {
        return activitiesTab;
    }

    public void setActivitiesTab(AppConfigModel.activitiesTab tab) {
        this.activitiesTab = tab;
    }


    public taskTab getTaskTab() {
        return taskTab;
    }

    public void setTaskTab(taskTab taskTab) {
        this.taskTab = taskTab;
    }

    /**
     * Describes one tab: its index, id, normal and selected titles and icons, the content URL it
     * loads, and needLogin as an int flag. The block below is a sample of the JSON it is read
     * from.
     */
    public static class activitiesTab {
        /**
         * tabIndex : 0
         * tabId : 77ed9abf-93c2-43e2-a071-af21e8528c17
         * tabTitle : 活动
         * tabTitleSelected : 活动
         * tabIcon :
         * tabIconSelected :
         * tabContentUrl :
         * needLogin : 0
         */

        private int tabIndex;
        private String tabId;
        private String tabTitle;
        private String tabTitleSelected;
        private String tabIcon;
        private String tabIconSelected;
        private String tabContentUrl;
        private int needLogin;

        public int getTabIndex() {
            return tabIndex;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public String getTabId() {
            return tabId;
        }

        public void setTabId(String tabId) {
            this.tabId = tabId;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public void setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        public String getTabTitleSelected() {
            return tabTitleSelected;
        }

        public void setTabTitleSelected(String tabTitleSelected) {
            this.tabTitleSelected = tabTitleSelected;
        }

        public String getTabIcon() {
            return tabIcon;
        }

        public void setTabIcon(String tabIcon) {
            this.tabIcon = tabIcon;
        }

        public String getTabIconSelected() {
            return tabIconSelected;
        }

        public void setTabIconSelected(String tabIconSelected) {
            this.tabIconSelected = tabIconSelected;
        }

        public String getTabContentUrl() {
            return tabContentUrl;
        }

        public void setTabContentUrl(String tabContentUrl) {
            this.tabContentUrl = tabContentUrl;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }
    }

    /**
     * Same fields as activitiesTab but a separate class, so the two can't be assigned to each
     * other. A change to one shape has to be made to the other by hand to keep them alike.
     */
    public static class taskTab {

        private int tabIndex;
        private String tabId;
        private String tabTitle;
        private String tabTitleSelected;
        private String tabIcon;
        private String tabIconSelected;
        private String tabContentUrl;
        private int needLogin;

        public int getTabIndex() {
            return tabIndex;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public String getTabId() {
            return tabId;
        }

        public void setTabId(String tabId) {
            this.tabId = tabId;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public void setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        public String getTabTitleSelected() {
            return tabTitleSelected;
        }

        public void setTabTitleSelected(String tabTitleSelected) {
            this.tabTitleSelected = tabTitleSelected;
        }

        public String getTabIcon() {
            return tabIcon;
        }

        public void setTabIcon(String tabIcon) {
            this.tabIcon = tabIcon;
        }

        public String getTabIconSelected() {
            return tabIconSelected;
        }

        public void setTabIconSelected(String tabIconSelected) {
            this.tabIconSelected = tabIconSelected;
        }

        public String getTabContentUrl() {
            return tabContentUrl;
        }

        public void setTabContentUrl(String tabContentUrl) {
            this.tabContentUrl = tabContentUrl;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }
    }

    public int getWxLoginUsable() {
        return wxLoginUsable;
    }

    public void setWxLoginUsable(int wxLoginUsable) {
        this.wxLoginUsable = wxLoginUsable;
    }

    public int getRequest_countdown() {
        return request_countdown;
    }

    /**
     * Overwrites the whole cached JSON with this object through the shared AppConfigStore. Without
     * this call, changes stay in this instance only, because each getConfigModel call parses a new
     * copy.
     */
    public void commit() {
        AppConfigStore.get().setAppConfigStore(this);
    }
}
