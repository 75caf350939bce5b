// Stand-in for SmartRefreshLayout 1.x: the scrolling content below the header.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;

public interface RefreshContent {
    /** A listener that scrolls the content along as the spinner moves from the given value; null when the content can't scroll that way. */
    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);
}
