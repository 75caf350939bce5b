package com.ixnolia.qktx.utils;

public class DensityUtils {

    public static int dp2px(int dp) {
        return UIUtils.dip2Px(dp);
    }
}
