/*
 * Public-field route description: type, address, native identifier, web address and an ExtParams
 * object.
 */
package com.ixnolia.qktx.lib.common.http.models.route;

public class RouteFunction {
    //路由类型
    public int routeType;
    //路由地址
    public String routeUrl;
    //原生
    public String nativeIdentifier;
    //h5地址
    public String h5Url;
    //对应的活动及其他参数
    public ExtParams extParams;
}
