/*
 * Plain value holder for a configuration response: ConfigBean carries one DataBean, and DataBean
 * carries version numbers, update texts and URLs, integer flags, and four nested objects: two tab
 * descriptors with identical fields and two key/secret pairs with identical fields. No method
 * validates or transforms its input except the two boolean accessors in DataBean, which turn a
 * nonzero int into true. Every field is an instance field, so nothing is shared between instances
 * and no call order is required. The toString methods chain downward, so printing a ConfigBean
 * prints the whole tree, with any unset part shown as null.
 */
package com.ixnolia.qktx.lib.common.http.model;

/**
 * Only the data field is declared here, and it stays null until setData is called.
 */
public class ConfigBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean mData) {
        data = mData;
    }

    @Override
    public String toString() {
        // Concatenation turns a null data into the text null rather than throwing, so an empty
        // bean prints as ConfigBean{data=null}.
        return "ConfigBean{" +
                "data=" + data +
                '}';
    }

    /**
     * One tab descriptor: titles and icons come in plain and selected pairs, next to a content
     * URL, a position and an int login flag. The lowercase type name is also used as a field name
     * inside DataBean, and Java tells the two apart by context.
     */
    public static class activitiesTab {

        private String tabId;
        private String tabTitle;
        private String tabTitleSelected;
        private String tabIcon;
        private String tabIconSelected;
        private String tabContentUrl;
        /**
         * Both int fields read 0 on a bean where they were never set.
         */
        private int tabIndex;
        /**
         * Kept as a raw int with no boolean accessor, so each caller decides what a nonzero value
         * means, unlike useOldVersionLogin, which DataBean converts for its callers.
         */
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

        @Override
        public String toString() {
            // Prints tabIndex first rather than in declaration order, and wraps the int needLogin
            // in quotes, so a value of 1 appears as needLogin='1'.
            return "{" +
                    "tabIndex=" + tabIndex +
                    ", tabId='" + tabId + '\'' +
                    ", tabTitle='" + tabTitle + '\'' +
                    ", tabTitleSelected='" + tabTitleSelected + '\'' +
                    ", tabIcon='" + tabIcon + '\'' +
                    ", tabIconSelected='" + tabIconSelected + '\'' +
                    ", tabContentUrl='" + tabContentUrl + '\'' +
                    ", needLogin='" + needLogin + '\'' +
                    '}';
        }
    }


    /**
     * Same fields and accessors as activitiesTab, but a separate type, so DataBean holds one of
     * each and a value of one type cannot be assigned to the other. A field added to one class is
     * not seen in the other.
     */
    public static class taskTab {

        private String tabId;
        private String tabTitle;
        private String tabTitleSelected;
        private String tabIcon;
        private String tabIconSelected;
        private String tabContentUrl;
        private int tabIndex;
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

        @Override
        public String toString() {
            // Same format as activitiesTab, so in DataBean's output the two tabs can be told apart
            // only by the taskTab= or activitiesTab= label printed before them.
            return "{" +
                    "tabIndex=" + tabIndex +
                    ", tabId='" + tabId + '\'' +
                    ", tabTitle='" + tabTitle + '\'' +
                    ", tabTitleSelected='" + tabTitleSelected + '\'' +
                    ", tabIcon='" + tabIcon + '\'' +
                    ", tabIconSelected='" + tabIconSelected + '\'' +
                    ", tabContentUrl='" + tabContentUrl + '\'' +
                    ", needLogin='" + needLogin + '\'' +
                    '}';
        }
    }

    /**
     * A two-string key/secret pair with the same shape as wxLoginConfig; being a distinct type is
     * what lets DataBean overload setwxLoginConfig on its parameter type.
     */
    public static class wxPayConfig {

        private String appKey;
        private String appSecret;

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

        @Override
        public String toString() {
            // Both values are printed verbatim, and null values appear as the text null inside the
            // quotes.
            return "{" +
                    "appKey='" + appKey + '\'' +
                    ", appSecret='" + appSecret + '\'' +
                    '}';
        }
    }

    /**
     * Second key/secret pair, structurally identical to wxPayConfig; DataBean stores it in its own
     * field, and it reaches that field through the setwxLoginConfig overload that takes this type.
     */
    public static class wxLoginConfig {

        private String appKey;
        private String appSecret;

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

        @Override
        public String toString() {
            return "{" +
                    "appKey='" + appKey + '\'' +
                    ", appSecret='" + appSecret + '\'' +
                    '}';
        }
    }


    /**
     * Mixes private fields that have accessors with public fields, declared after the methods,
     * that carry initializers. Int fields without an initializer read 0 and String fields read
     * null until they are set.
     */
    public static class DataBean {

        /**
         * Upper-case names are mirrored verbatim by their accessors, so this field is read through
         * getIS_MANDATORY and written through setIS_MANDATORY.
         */
        private int IS_MANDATORY;
        private int IS_POPUB_UPDATE;
        private int IOS_VERSION_CODE;
        private String address;
        private String invite_code;
        private int AD_VERSION_CODE;
        private int AD_IS_UPDATE;
        private int IOS_IS_VERIFY;
        private String AD_UPDATE_CONTENT;
        private String AD_UPDATE_URL;
        private String IOS_UPDATE_URL;
        private String COMMAND;
        private int adSource;
        private String openwallet_url;
        private String extension_url;
        private String personal_url;
        private String activity_center;
        /**
         * Stored as an int but read only through isUseOldVersionLogin, which returns a boolean;
         * the setter still takes the raw int.
         */
        private int useOldVersionLogin;
        private String banner;
        private int wxLoginUsable;
        /**
         * Read only through isaliMobileAuthEnable; the class declares no setter for it, so it
         * reads false while it holds its default 0.
         */
        private int aliMobileAuthEnable;
        /**
         * The field and its type share the name wxLoginConfig; in the accessors below the name
         * means the field inside expressions and the type inside declarations.
         */
        private wxLoginConfig wxLoginConfig;
        private taskTab taskTab;
        private activitiesTab activitiesTab;
        private wxPayConfig wxPayConfig;
        private String BindingPhonePoint;
        private String privateLicense;

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public int getIS_POPUB_UPDATE() {
            return IS_POPUB_UPDATE;
        }

        public void setIS_POPUB_UPDATE(int IS_POPUB_UPDATE) {
            this.IS_POPUB_UPDATE = IS_POPUB_UPDATE;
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


        public boolean isUseOldVersionLogin() {
            // Any nonzero value counts as true: 1 gives true, -1 gives true, and 0, the default,
            // gives false.
            return useOldVersionLogin != 0;
        }

        public boolean isaliMobileAuthEnable() {
            return aliMobileAuthEnable != 0;
        }

        public void setUseOldVersionLogin(int useOldVersionLogin) {
            this.useOldVersionLogin = useOldVersionLogin;
        }

        /**
         * Backed by the public SHOW_CONVENIENCE field declared further down, whose initializer is
         * 1, so a new DataBean returns 1 here until it is set. Because the field is public, direct
         * writes that bypass the setter are returned here as well.
         */
        public int getShowConvenience() {
            return SHOW_CONVENIENCE;
        }

        public void setShowConvenience(int showConvenience) {
            SHOW_CONVENIENCE = showConvenience;
        }

        public String getPrivateLicense() {
            return privateLicense;
        }

        public void setPrivateLicense(String privateLicense) {
            this.privateLicense = privateLicense;
        }

        public String getBindingPhonePoint() {
            return BindingPhonePoint;
        }

        public void setBindingPhonePoint(String bindingPhonePoint) {
            // No this qualifier is needed because the parameter starts lower-case while the field
            // starts upper-case, so the names differ.
            BindingPhonePoint = bindingPhonePoint;
        }

        /**
         * The accessor name differs from its backing field banner, which is what toString prints,
         * as banner=.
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

        public void setPersonal_url(String personal_url) {
            this.personal_url = personal_url;
        }

        public String getCOMMAND() {
            return COMMAND;
        }

        public void setCOMMAND(String COMMAND) {
            this.COMMAND = COMMAND;
        }

        public wxLoginConfig getwxLoginConfig() {
            return wxLoginConfig;
        }

        /**
         * The setwxLoginConfig overloads are chosen by the static type of the argument: a
         * wxLoginConfig lands here and a wxPayConfig in the overload below. A bare null literal
         * matches both and fails to compile unless it is cast to one of the two types.
         */
        public void setwxLoginConfig(wxLoginConfig wxLoginConfig) {
            this.wxLoginConfig = wxLoginConfig;
        }

        public wxPayConfig getwxPayConfig() {
            return wxPayConfig;
        }

        // Overload that sets the pay config despite its name.
        public void setwxLoginConfig(wxPayConfig wxPayConfig) {
            this.wxPayConfig = wxPayConfig;
        }

        public activitiesTab getActivitiesTab() {
            return activitiesTab;
        }

        public void setActivitiesTab(activitiesTab activitiesTab) {
            this.activitiesTab = activitiesTab;
        }


        public taskTab getTaskTab() {
            return taskTab;
        }

        public void setTaskTab(taskTab taskTab) {
            this.taskTab = taskTab;
        }

        /**
         * Returned as the raw int, with no conversion to boolean, so callers must compare against
         * the values they expect.
         */
        public int getWxLoginUsable() {
            return wxLoginUsable;
        }

        public void setWxLoginUsable(int wxLoginUsable) {
            this.wxLoginUsable = wxLoginUsable;
        }

        /**
         * These public fields have no accessors and are read and written directly; the Strings
         * start as null.
         */
        public String GIFT_TIMER_ARTICLE;
        public String GIFT_TIMER_VIDEO;
        public String COINCICLE_CLICK_JUMP_URL;
        /**
         * Initializers run on every construction, so a new DataBean starts with IS_BRIDGE true and
         * IS_NEW_ACTIVITY and IS_X5 at 0 until something overwrites them.
         */
        public boolean IS_BRIDGE = true;
        public int IS_NEW_ACTIVITY = 0;
        public int IS_X5 = 0;
        /**
         * The same field backs getShowConvenience and setShowConvenience above, so a direct write
         * and the setter change the same value.
         */
        public int SHOW_CONVENIENCE = 1;

        /**
         * Has a getter but no setter; any write goes straight to the public field, and it reads 0
         * until then.
         */
        public int request_countdown;

        public int getRequest_countdown() {
            return request_countdown;
        }

        /**
         * Public, with no accessor, and 0 on a new bean.
         */
        public int IS_NEW_SEARCCH;

        @Override
        public String toString() {
            // Lists every field except useOldVersionLogin and aliMobileAuthEnable. Nested objects
            // are printed through their own toString, and any unset one appears as the text null.
            return "{" +
                    "IS_MANDATORY=" + IS_MANDATORY +
                    ", IS_POPUB_UPDATE=" + IS_POPUB_UPDATE +
                    ", IOS_VERSION_CODE=" + IOS_VERSION_CODE +
                    ", address='" + address + '\'' +
                    ", invite_code='" + invite_code + '\'' +
                    ", AD_VERSION_CODE=" + AD_VERSION_CODE +
                    ", AD_IS_UPDATE=" + AD_IS_UPDATE +
                    ", IOS_IS_VERIFY=" + IOS_IS_VERIFY +
                    ", AD_UPDATE_CONTENT='" + AD_UPDATE_CONTENT + '\'' +
                    ", AD_UPDATE_URL='" + AD_UPDATE_URL + '\'' +
                    ", IOS_UPDATE_URL='" + IOS_UPDATE_URL + '\'' +
                    ", COMMAND='" + COMMAND + '\'' +
                    ", adSource=" + adSource +
                    ", openwallet_url='" + openwallet_url + '\'' +
                    ", extension_url='" + extension_url + '\'' +
                    ", personal_url='" + personal_url + '\'' +
                    ", activity_center='" + activity_center + '\'' +
                    ", banner='" + banner + '\'' +
                    ", wxLoginUsable=" + wxLoginUsable +
                    ", wxLoginConfig=" + wxLoginConfig +
                    ", activitiesTab=" + activitiesTab +
                    ", taskTab=" + taskTab +
                    ", wxPayConfig=" + wxPayConfig +
                    ", BindingPhonePoint='" + BindingPhonePoint + '\'' +
                    ", privateLicense='" + privateLicense + '\'' +
                    ", GIFT_TIMER_ARTICLE='" + GIFT_TIMER_ARTICLE + '\'' +
                    ", GIFT_TIMER_VIDEO='" + GIFT_TIMER_VIDEO + '\'' +
                    ", COINCICLE_CLICK_JUMP_URL='" + COINCICLE_CLICK_JUMP_URL + '\'' +
                    ", IS_BRIDGE=" + IS_BRIDGE +
                    ", IS_NEW_ACTIVITY=" + IS_NEW_ACTIVITY +
                    ", IS_X5=" + IS_X5 +
                    ", SHOW_CONVENIENCE=" + SHOW_CONVENIENCE +
                    ", request_countdown=" + request_countdown +
                    ", IS_NEW_SEARCCH=" + IS_NEW_SEARCCH +
                    '}';
        }
    }

}
