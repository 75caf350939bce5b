/*
 * Describes a navigation target: a route URL, a numeric route type, extra parameters as one
 * string, a native identifier, an H5 address and a login flag. Its typed equals compares all six
 * fields. FeatureItemsBean and UserMenuBean both call it to compare their route parts.
 */
package com.ixnolia.qktx.lib.common.http.models.featureGroups;

import android.text.TextUtils;

public class RouteActionBean {

    /**
     * 路由uri
     */
    private String routeUrl;
    /**
     * 路由类型
     */
    private int routeType;
    /**
     * 额外参数
     */
    private String extParams;
    /**
     * 原生标识
     */
    private String nativeIdentifier;
    /**
     * H5的地址
     */
    private String h5Url;
    /**
     * 1-需要登录，其他值-不需要登录
     */
    private int needLogin;

    /**
     * This overload is chosen when the argument's static type is RouteActionBean, as it is in both
     * callers here. The argument must be non-null. The four string checks run first, through
     * TextUtils.equals, so null matches null; the two ints follow.
     */
    public boolean equals(RouteActionBean routeActionBean) {
        if (!TextUtils.equals(routeUrl, routeActionBean.getRouteUrl())) {
            return false;
        }
        if (!TextUtils.equals(extParams, routeActionBean.getExtParams())) {
            return false;
        }
        if (!TextUtils.equals(nativeIdentifier, routeActionBean.getNativeIdentifier())) {
            return false;
        }
        if (!TextUtils.equals(h5Url, routeActionBean.getH5Url())) {
            return false;
        }
        if (routeType != routeActionBean.getRouteType()) {
            return false;
        }
        // needLogin is compared as the raw int, so 2 and 0 differ here even though isNeedLogin
        // reports false for both.
        return needLogin == routeActionBean.needLogin;
    }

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

    /**
     * Only the exact value 1 gives true; 0, 2 or -1 all give false.
     */
    public boolean isNeedLogin() {
        return needLogin == 1;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
