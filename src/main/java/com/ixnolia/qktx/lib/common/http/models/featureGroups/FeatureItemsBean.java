/*
 * Data holder for one feature entry. It holds an id, an image, a title, a subtitle, a unit title
 * and button texts with their colors and font sizes, an access int, a red-point int, a key and a
 * nested RouteActionBean. Plain getters and setters fill and read it. Its only logic is an equals
 * overload that compares every field in a fixed order and hands the route part to
 * RouteActionBean's own typed comparison.
 */
package com.ixnolia.qktx.lib.common.http.models.featureGroups;

import android.text.TextUtils;

public class FeatureItemsBean {
    private String featureId;//Id
    private String imageUrl;//图片地址（可空）
    private String title;//标题（可空）
    private String titleCorlor;//标题颜色（可空）
    private int titleFontSize;//标题字号
    private String subTitle;//副标题（可空）
    private String subTitleColor;//副标题颜色（可空）
    private int subTitleFontSize;//副标题字号
    private String unitTitle;//单位标题（可空）
    private String unitTitleColor;//单位标题颜色（可空）
    private int unitTitleFontSize;//单位标题字号
    private String buttonTitle;//按钮标题（可空）
    private String buttonTitleColor;//按钮标题颜色（可空）
    private int buttonTitleFontSize;//按钮字号
    private String buttonBackgroundColor;//按钮背景色（可空）
    /**
     * accessable and redPoint are plain ints that equals compares by value; this class gives no
     * meaning to any particular value.
     */
    private int accessable;//权限
    private int redPoint;//小红点
    private String QQKey;//key
    private RouteActionBean routeAction;

    /**
     * This overload takes a FeatureItemsBean and does not override equals(Object), so Java picks
     * it only when the argument's static type is FeatureItemsBean or a subclass such as
     * FeatureViewCardBean. Hash-based collections still use Object's identity equality. The
     * argument must be non-null, because the first check calls its getter. Strings go through
     * TextUtils.equals, which treats two nulls as equal, and ints compare by value. The first
     * mismatch returns false.
     */
    public boolean equals(FeatureItemsBean featureItemsBean) {
        if (!TextUtils.equals(featureId, featureItemsBean.getFeatureId())) {
            return false;
        }
        if (!TextUtils.equals(imageUrl, featureItemsBean.getImageUrl())) {
            return false;
        }
        if (!TextUtils.equals(title, featureItemsBean.getTitle())) {
            return false;
        }
        if (!TextUtils.equals(titleCorlor, featureItemsBean.getTitleCorlor())) {
            return false;
        }
        if (titleFontSize != featureItemsBean.getTitleFontSize()) {
            return false;
        }
        if (!TextUtils.equals(subTitle, featureItemsBean.getSubTitle())) {
            return false;
        }
        if (!TextUtils.equals(subTitleColor, featureItemsBean.getSubTitleColor())) {
            return false;
        }
        if (subTitleFontSize != featureItemsBean.getSubTitleFontSize()) {
            return false;
        }
        if (!TextUtils.equals(unitTitle, featureItemsBean.getUnitTitle())) {
            return false;
        }
        if (!TextUtils.equals(unitTitleColor, featureItemsBean.getUnitTitleColor())) {
            return false;
        }
        if (unitTitleFontSize != featureItemsBean.getUnitTitleFontSize()) {
            return false;
        }
        if (!TextUtils.equals(buttonTitle, featureItemsBean.getButtonTitle())) {
            return false;
        }
        if (!TextUtils.equals(buttonTitleColor, featureItemsBean.getButtonTitleColor())) {
            return false;
        }
        if (buttonTitleFontSize != featureItemsBean.getButtonTitleFontSize()) {
            return false;
        }
        if (!TextUtils.equals(buttonBackgroundColor, featureItemsBean.getButtonBackgroundColor())) {
            return false;
        }
        if (accessable != featureItemsBean.getAccessable()) {
            return false;
        }
        if (redPoint != featureItemsBean.getRedPoint()) {
            return false;
        }
        // This is the last of eighteen scalar checks; getting past it means every non-route field
        // matched, leaving only routeAction to decide.
        if (!TextUtils.equals(QQKey, featureItemsBean.getQQKey())) {
            return false;
        }
        // Route actions count as matching when either side is null; only when both exist does
        // RouteActionBean.equals decide. For example, a null routeAction here against any route on
        // the other bean gives true, while two routes that differ only in routeType give false.
        return routeAction == null || featureItemsBean.getRouteAction() == null
                || routeAction.equals(featureItemsBean.getRouteAction());
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this bean and its
     * later equals results.
     */
    public RouteActionBean getRouteAction() {
        return routeAction;
    }

    /**
     * Stores the given reference as is; setting null makes equals treat the route part as matching
     * any other bean's route.
     */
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

    public String getQQKey() {
        return QQKey;
    }

    public void setQQKey(String QQKey) {
        this.QQKey = QQKey;
    }
}
