/*
 * Data holder for one route.json entry, filled by Gson by field name and keyed on route by
 * QKRouterConfigTable.
 */
package com.ixnolia.qktx.lib.common.router;

/**
 * 路由模型
 */
public class QKRouterModel {


    public String route;

    public String component;

    public String desc;

    /**
     * 允许跨进程调用
     */
    public boolean allowRemote ;
    /**
     * 需要登录
     */
    public boolean needLogin;
    /**
     * 是统tab首页
     */
    public boolean isTab;
    /**
     * tab index
     */
    public int tabIndex;
}
