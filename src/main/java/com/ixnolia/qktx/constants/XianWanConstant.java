/*
 * ID and secret are static but not final, so reassignable.
 */
package com.ixnolia.qktx.constants;

public class XianWanConstant {
    //  key
    public static String XIANWAN_APP_ID = "YOUR_XIANWAN_APP_ID";
    //  秘钥
    public static String XIANWAN_SECRET = "YOUR_XIANWAN_SECRET";
}
