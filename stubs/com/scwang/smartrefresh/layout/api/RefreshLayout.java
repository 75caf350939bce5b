// Stand-in for SmartRefreshLayout 1.x: the refresh layout as its listeners and headers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
