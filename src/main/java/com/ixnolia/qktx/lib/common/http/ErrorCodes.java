/*
 * Holds the server result codes as String constants, so a response code must be compared with
 * equals, for example "10000".equals(code), not with ==.
 */
package com.ixnolia.qktx.lib.common.http;

/**
 * Holds constants only, with no methods; each value is the digits in its name.
 */
public class ErrorCodes {

    /**
     * "10000","result":"成功"
     */
    public static final String CODE_10000 = "10000";
    /**
     * 服务器错误
     */
    public static final String CODE_10001 = "10001";
    /**
     * 10010 没有登录
     */
    public static final String CODE_10010 = "10010";
    /**
     *10011 认证失败
     */
    public static final String CODE_10011 = "10011";
    /**
     * 10012请求签名错误
     */
    public static final String CODE_10012 = "10012";
    /**
     * 10013签名超过使用时限
     */
    public static final String CODE_10013 = "10013";
    /**
     * 10014请求授权appId无效
     */
    public static final String CODE_10014 = "10014";
    /**
     * 10015参数错误
     */
    public static final String CODE_10015 = "10015";
    /**
     * 10016授权key作用范围受限
     */
    public static final String CODE_10016 = "10016";
}
