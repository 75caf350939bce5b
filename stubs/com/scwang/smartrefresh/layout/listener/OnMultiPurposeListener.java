// Stand-in for SmartRefreshLayout 1.x: refresh, load-more and state changes in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener, OnStateChangedListener {
}
