// Stand-in for SmartRefreshLayout 1.x: a header's side of the refresh: it follows the states and tells how long its finish shows.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    /** Returns how many milliseconds the finished state stays shown before the header retracts. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
