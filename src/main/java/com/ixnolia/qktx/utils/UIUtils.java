package com.ixnolia.qktx.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixnolia.qktx.lib.common.application.QkApplication;

public class UIUtils {

    public static int dip2Px(float dip) {
        return (int) (dip * QkApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int px) {
        return (int) (px / QkApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Screen width divided by the usable height, the width/height rate of a full-screen pop-up.
     * type 1 (pop-up windows, placed below the status bar) leaves the status bar out of the
     * height; type 0 (dialogs) counts the whole screen.
     */
    public static float getScreenWideHeightRatio(Context context, int type) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels - (type == 1 ? getStatusHeight(context) : 0);
        return (float) metrics.widthPixels / height;
    }
}
