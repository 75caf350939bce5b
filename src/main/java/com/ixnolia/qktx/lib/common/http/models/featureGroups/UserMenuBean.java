/*
 * Data holder for one user-menu entry: a numeric menu id, a feature id, an icon, a title, a
 * subtitle with its color, a tip, access and red-point ints, a key and a nested RouteActionBean.
 * Unlike FeatureItemsBean, it overrides equals(Object) and hashCode, so instances act as value
 * keys in sets and maps. Equality covers all eleven fields.
 */
package com.ixnolia.qktx.lib.common.http.models.featureGroups;

import android.text.TextUtils;


import java.util.Arrays;

public class UserMenuBean {

    private int menuId;// 入口标识
    private String featureId;// 功能标识id
    private String imageUrl;// 图标地址
    private String title;// 标题(可空)
    private String subTitle;// 副标题(可空)
    private String subTitleColor;// 副标题颜色
    private String tip;// 提示(可空)
    private int accessable;// 权限
    private int redPoint;// 有无红点
    private String qqKey;// qqkey
    private RouteActionBean routeAction;// 路由，页面跳转信息

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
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

    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public RouteActionBean getRouteAction() {
        return routeAction;
    }

    public void setRouteAction(RouteActionBean routeAction) {
        this.routeAction = routeAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        UserMenuBean that = (UserMenuBean) o;
        // The three ints are compared first, then the strings through TextUtils.equals, where null
        // matches null. Two null routes match. A non-null route is compared through
        // RouteActionBean's typed equals, which the static type of that.routeAction selects.
        return menuId == that.menuId && accessable == that.accessable && redPoint == that.redPoint
                && TextUtils.equals(featureId, that.featureId)
                && TextUtils.equals(imageUrl, that.imageUrl)
                && TextUtils.equals(title, that.title)
                && TextUtils.equals(subTitle, that.subTitle)
                && TextUtils.equals(subTitleColor, that.subTitleColor)
                && TextUtils.equals(tip, that.tip)
                && TextUtils.equals(qqKey, that.qqKey)
                && (routeAction == null ? that.routeAction == null : routeAction.equals(that.routeAction));
    }

    @Override
    public int hashCode() {
        // Only the route's URL feeds the hash. This stays consistent with equals, because equal
        // routes have equal routeUrl; routes that differ only in type or login flag share a hash.
        // The ints are boxed into the array, and null strings or a null route hash as 0 inside
        // Arrays.hashCode.
        return Arrays.hashCode(new Object[]{menuId, featureId, imageUrl, title, subTitle, subTitleColor, tip, accessable, redPoint, qqKey, routeAction == null ? null : routeAction.getRouteUrl()});
    }
}
