/*
 * Data bean for a popup layer: where it shows, its style, size ratios, content, route action,
 * close behaviour and next display time, with nested types for route, size and content. equals and
 * hashCode both come from the bean's Gson JSON, so two instances are equal when their serialized
 * fields match. Two getters do not return the raw field: getContainerIdentifier maps it through
 * RouteUtil and getAutoCloseTime multiplies it by 1000. translateRedPackageData builds a fixed
 * entry instead of copying this one.
 */
package com.ixnolia.qktx.lib.common.http.model;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.utils.RouteUtil;

public class ActivityDataBean {
    /**
     * These int flags are returned unchanged by their getters; only autoCloseTime is scaled.
     */
    private int clickBackgroundClose;
    private int activityId;
    private int displayStyle;
    private int contentType;
    private ContentDataBean contentData;
    private int position;
    private SizeBean size;
    private int hasBlackBackground;
    private int hasCloseButton;
    private int autoCloseTime;
    private int closeWhenLeave;

    private int nextDisplayTime;
    private RouteActionBean routeAction;
    private String containerIdentifier;
    /**
     * Gson serializes this under its field name, so it takes part in equals and hashCode like the
     * other fields.
     */
    private boolean isLdp;

    public boolean isLdp() {
        return isLdp;
    }

    public void setLdp(boolean ldp) {
        isLdp = ldp;
    }

    /**
     * 重写equals方法
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        // A null argument is serialized by Gson as "null", which never matches this bean's JSON,
        // so the result is false. There is no class check: an object of another type is compared
        // by its JSON too.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(o));
    }

    @Override
    public int hashCode() {
        // Built from the same JSON string as equals, so equal beans get equal hash codes.
        return new Gson().toJson(this).hashCode();
    }

    /**
     * Ignores this instance and returns a new bean: activityId -100, nextDisplayTime 1 (the value
     * NEXT_DISPLAY_TIME.FOREVER carries), displayStyle 0, contentType 2, container "mainPage",
     * four empty content strings and isLdp true. size, routeAction and the other ints keep their
     * defaults, null and 0.
     */
    public ActivityDataBean translateRedPackageData() {
        ActivityDataBean data = new ActivityDataBean();
        data.setActivityId(-100);
        data.setNextDisplayTime(1);
        data.setDisplayStyle(0);
        data.setContentType(2);
        data.setContainerIdentifier("mainPage");
        ContentDataBean contentData = new ContentDataBean();
        // The ContentDataBean fields are private but reachable here because that class is nested
        // in this one.
        contentData.extData = "";
        contentData.h5Url = "";
        contentData.imageUrl = "";
        contentData.nativeIdentifier = "";
        data.setContentData(contentData);
        data.setLdp(true);
        return data;
    }

    /**
     * @return 弹层显示位置
     */
    public String getContainerIdentifier() {
        // Returns RouteUtil's mapping of the stored value, not the value itself, so this getter
        // can give a different string than was set. equals and hashCode use the raw field, since
        // Gson reads fields.
        return RouteUtil.getInstance().getComponent(containerIdentifier);
    }

    public void setContainerIdentifier(String containerIdentifier) {
        this.containerIdentifier = containerIdentifier;
    }

    /**
     * @return 暗色背景点击是否可关闭
     */
    public int getClickBackgroundClose() {
        return clickBackgroundClose;
    }

    public void setClickBackgroundClose(int clickBackgroundClose) {
        this.clickBackgroundClose = clickBackgroundClose;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }


    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    public ContentDataBean getContentData() {
        return contentData;
    }

    public void setContentData(ContentDataBean contentData) {
        this.contentData = contentData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SizeBean getSize() {
        return size;
    }

    public void setSize(SizeBean size) {
        this.size = size;
    }

    public int getHasBlackBackground() {
        return hasBlackBackground;
    }

    public void setHasBlackBackground(int hasBlackBackground) {
        this.hasBlackBackground = hasBlackBackground;
    }

    public int getHasCloseButton() {
        return hasCloseButton;
    }

    public void setHasCloseButton(int hasCloseButton) {
        this.hasCloseButton = hasCloseButton;
    }

    /**
     * @return 关闭的等待时间，1代表已1000为单位，单位毫秒
     */
    public int getAutoCloseTime() {
        // Scales the stored value by 1000: a stored 5 comes back as 5000 ms. Passing the result
        // back to setAutoCloseTime would scale it again, and stored values above 2147483 overflow
        // int.
        return autoCloseTime * 1000;
    }

    public void setAutoCloseTime(int autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
    }

    public int getCloseWhenLeave() {
        return closeWhenLeave;
    }

    public void setCloseWhenLeave(int closeWhenLeave) {
        this.closeWhenLeave = closeWhenLeave;
    }

    public int getNextDisplayTime() {
        return nextDisplayTime;
    }

    public void setNextDisplayTime(int nextDisplayTime) {
        this.nextDisplayTime = nextDisplayTime;
    }

    public RouteActionBean getRouteAction() {
        return routeAction;
    }

    public void setRouteAction(RouteActionBean routeAction) {
        this.routeAction = routeAction;
    }

    /**
     * Route data as received: a URL, an int route type, extra parameters as a string, a native
     * identifier, an H5 URL and a needLogin int.
     */
    public static class RouteActionBean {
        private String routeUrl;

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public int getRouteType() {
            return routeType;
        }

        public void setRouteType(int routeType) {
            this.routeType = routeType;
        }

        public String getExtParams() {
            return extParams;
        }

        public void setExtParams(String extParams) {
            this.extParams = extParams;
        }

        private int routeType;
        private String extParams;
        private String nativeIdentifier;
        private String h5Url;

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

        public int getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }

        private int needLogin;


    }

    /**
     * 宽 比例和高比例
     */
    public static class SizeBean {
        /**
         * @return 宽占屏幕比例
         */
        public float getWideRate() {
            return wideRate;
        }

        public void setWideRate(float wideRate) {
            this.wideRate = wideRate;
        }

        public float getWideHighRate() {
            return wideHighRate;
        }

        public void setWideHighRate(float wideHighRate) {
            this.wideHighRate = wideHighRate;
        }

        /**
         * Both ratios are stored and returned as given, with no range check.
         */
        private float wideRate;
        private float wideHighRate;


    }

    /**
     * translateRedPackageData fills all four fields with empty strings, not null.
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

        public String getExtData() {
            return extData;
        }

        public void setExtData(String extData) {
            this.extData = extData;
        }
    }

    /**
     * 下次显示时间
     */
    public enum NEXT_DISPLAY_TIME {
        /**
         * Each constant carries an int code, 0, 1 and 2 in declaration order, set only through the
         * constructor.
         */
        NEVER(0),
        FOREVER(1),
        ONCE_UNLESS_RESTART(2);
        private int value;

        NEXT_DISPLAY_TIME(int value) {
            this.value = value;
        }
    }

}
