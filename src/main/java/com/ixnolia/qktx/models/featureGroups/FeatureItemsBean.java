/*
 * Plain data holder for one feature item: an image, three styled text lines (title, sub title,
 * unit title), a button with its own text styling, a route action and several int fields. Colors
 * are kept as strings and font sizes as ints. Every getter and setter just reads or writes its
 * field with no checks, so unset ints read as zero and unset strings and the route read as null.
 */
package com.ixnolia.qktx.models.featureGroups;

public class FeatureItemsBean {
    /**
     * Target of this item as a RouteActionBean; null until set, so readers of its fields check it
     * first.
     */
    private RouteActionBean routeAction;
    private String featureId;
    private String imageUrl; //图片地址
    private String title; //标题
    /**
     * Field and accessors keep the titleCorlor spelling, unlike subTitleColor and unitTitleColor,
     * so any code matching properties by name has to use it as spelled.
     */
    private String titleCorlor;
    /**
     * Font sizes default to zero when never set; no unit is fixed by this class.
     */
    private int titleFontSize; //标题字体大小
    private String subTitle; //二级标题
    private String subTitleColor;
    private int subTitleFontSize; //二级标题字体大小
    private String unitTitle; //单位标题
    private String unitTitleColor;
    private int unitTitleFontSize; //单位标题大小
    private String buttonTitle; //按钮文字
    private String buttonTitleColor; //按钮文字颜色
    private int buttonTitleFontSize; //按钮文字字体大小
    private String buttonBackgroundColor; //按钮背景色
    /**
     * accessable and redPoint are raw ints with no boolean accessor, unlike needLogin in
     * RouteActionBean, so callers compare the value themselves.
     */
    private int accessable;
    private int redPoint;
    private String qqkey;

    /**
     * Delegates to Object.equals, so two beans with identical fields are still unequal unless they
     * are the same instance; hashCode is inherited too, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public RouteActionBean getRouteAction() {
        return routeAction;
    }

    public void setRouteAction(RouteActionBean routeAction) {
        this.routeAction = routeAction;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleCorlor() {
        return titleCorlor;
    }

    public void setTitleCorlor(String titleCorlor) {
        this.titleCorlor = titleCorlor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public int getSubTitleFontSize() {
        return subTitleFontSize;
    }

    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public String getUnitTitleColor() {
        return unitTitleColor;
    }

    public void setUnitTitleColor(String unitTitleColor) {
        this.unitTitleColor = unitTitleColor;
    }

    public int getUnitTitleFontSize() {
        return unitTitleFontSize;
    }

    public void setUnitTitleFontSize(int unitTitleFontSize) {
        this.unitTitleFontSize = unitTitleFontSize;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonTitleColor() {
        return buttonTitleColor;
    }

    public void setButtonTitleColor(String buttonTitleColor) {
        this.buttonTitleColor = buttonTitleColor;
    }

    public int getButtonTitleFontSize() {
        return buttonTitleFontSize;
    }

    public void setButtonTitleFontSize(int buttonTitleFontSize) {
        this.buttonTitleFontSize = buttonTitleFontSize;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public int getAccessable() {
        return accessable;
    }

    public void setAccessable(int accessable) {
        this.accessable = accessable;
    }

    public int getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }

    public String getQqkey() {
        return qqkey;
    }

    public void setQqkey(String qqkey) {
        this.qqkey = qqkey;
    }
}
