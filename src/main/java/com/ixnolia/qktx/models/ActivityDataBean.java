/*
 * Holds the settings of one activity entry as a tree of plain mutable objects. The outer class
 * keeps display and closing options and links to three nested holders for content, size and route
 * action. Every scalar value is kept as a String with no parsing or checking, including values
 * named like flags or times, so callers must convert and validate them. Fields start as null, and
 * each setter stores the given reference as is. The nested classes are static, so each can be
 * built on its own and attached through its setter.
 */
package com.ixnolia.qktx.models;

public class ActivityDataBean {

    private String activityId;
    private String displayStyle;
    private String contentType;
    private ContentDataBean contentData;
    /**
     * Kept as text rather than a boolean, so any string is accepted and read back unchanged.
     */
    private String clickBackgroundClose;
    private String position;
    private SizeBean size;

    /**
     * These five values are stored as text too. For example, a setter given "30" keeps "30", and
     * nothing here turns it into a number or checks its range.
     */
    private String hasBlackBackground;
    private String hasCloseButton;
    private String autoCloseTime;
    private String closeWhenLeave;
    private String nextDisplayTime;

    public String getClickBackgroundClose() {
        return clickBackgroundClose;
    }

    public void setClickBackgroundClose(String clickBackgroundClose) {
        this.clickBackgroundClose = clickBackgroundClose;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Although it is declared among the methods, this is an ordinary instance field like the
     * others and stays null until setRouteAction is called.
     */
    private RouteActionBean routeAction;

    public String getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the same ContentDataBean instance that was set, so changes made through it are seen
     * by every holder of this object.
     */
    public ContentDataBean getContentData() {
        return contentData;
    }

    public void setContentData(ContentDataBean contentData) {
        this.contentData = contentData;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public SizeBean getSize() {
        return size;
    }

    public void setSize(SizeBean size) {
        this.size = size;
    }

    public String getHasBlackBackground() {
        return hasBlackBackground;
    }

    public void setHasBlackBackground(String hasBlackBackground) {
        this.hasBlackBackground = hasBlackBackground;
    }

    public String getHasCloseButton() {
        return hasCloseButton;
    }

    public void setHasCloseButton(String hasCloseButton) {
        this.hasCloseButton = hasCloseButton;
    }

    public String getAutoCloseTime() {
        return autoCloseTime;
    }

    public void setAutoCloseTime(String autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
    }

    public String getCloseWhenLeave() {
        return closeWhenLeave;
    }

    public void setCloseWhenLeave(String closeWhenLeave) {
        this.closeWhenLeave = closeWhenLeave;
    }

    public String getNextDisplayTime() {
        return nextDisplayTime;
    }

    public void setNextDisplayTime(String nextDisplayTime) {
        this.nextDisplayTime = nextDisplayTime;
    }

    public RouteActionBean getRouteAction() {
        return routeAction;
    }

    public void setRouteAction(RouteActionBean routeAction) {
        this.routeAction = routeAction;
    }



    /**
     * Content fields for the entry. nativeIdentifier and h5Url also exist in RouteActionBean, but
     * the two copies are stored separately and nothing here keeps them in step.
     */
    public static class ContentDataBean {

        private String imageUrl;
        private String h5Url;
        private String nativeIdentifier;
        private String extData;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getNativeIdentifier() {
            return nativeIdentifier;
        }

        public void setNativeIdentifier(String nativeIdentifier) {
            this.nativeIdentifier = nativeIdentifier;
        }

        /**
         * Returns the raw text exactly as set. It is not parsed into ExtDataBean or any other
         * type.
         */
        public String getExtData() {
            return extData;
        }

        public void setExtData(String extData) {
            this.extData = extData;
        }

        /**
         * Declares no fields or methods, so an instance carries no data.
         */
        public static class ExtDataBean {
        }
    }

    /**
     * Both rates are held as strings, and no arithmetic or ratio check is done on them here.
     */
    public static class SizeBean {

        private String wideRate;
        private String wideHighRate;

        public String getWideRate() {
            return wideRate;
        }

        public void setWideRate(String wideRate) {
            this.wideRate = wideRate;
        }

        public String getWideHighRate() {
            return wideHighRate;
        }

        public void setWideHighRate(String wideHighRate) {
            this.wideHighRate = wideHighRate;
        }
    }

    /**
     * Route details for the entry, held in six independent text fields with no rule linking
     * routeType to the other values.
     */
    public static class RouteActionBean {

        private String routeUrl;
        private String routeType;
        private String extParams;
        private String nativeIdentifier;
        private String h5Url;
        /**
         * Text like the other fields, so a caller must decide how to read values such as "true" or
         * "1".
         */
        private String needLogin;

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getExtParams() {
            return extParams;
        }

        public void setExtParams(String extParams) {
            this.extParams = extParams;
        }

        public String getNativeIdentifier() {
            return nativeIdentifier;
        }

        public void setNativeIdentifier(String nativeIdentifier) {
            this.nativeIdentifier = nativeIdentifier;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }
    }
}
