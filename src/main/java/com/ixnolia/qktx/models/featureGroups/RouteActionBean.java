/*
 * Data holder for one route: an int type, three URL or parameter strings, a native identifier and
 * a login flag.
 */
package com.ixnolia.qktx.models.featureGroups;

public class RouteActionBean {
    private int routeType;
    private String routeUrl;
    private String h5Url;
    private String extParams;
    private String nativeIdentifier;
    private int needLogin;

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
     * needLogin is stored as an int but exposed only as a boolean: exactly 1 gives true, while 0,
     * 2 or -1 all give false; no getter returns the raw value.
     */
    public boolean isNeedLogin() {
        return needLogin == 1;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
