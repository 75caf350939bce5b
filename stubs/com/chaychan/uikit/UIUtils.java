// Stand-in for chaychan's UIKit: unit conversion helper.
package com.chaychan.uikit;

import android.content.Context;

public class UIUtils {
    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
