// Stand-in for SmartRefreshLayout 1.x: marks a child view of SmartRefreshLayout as its pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
