/*
 * Callback that item views call when they ask to be removed.
 */
package com.ixnolia.qktx.view.homeitemview.manager;

public interface DeleteObserver {
    /**
     * 删除 带删除按钮的所有自定义View
     */
    void delete();
}
