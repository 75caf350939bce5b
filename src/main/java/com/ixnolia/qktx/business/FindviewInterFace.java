/*
 * Declares screen setup steps: find views, bind listeners, bind data, reload.
 */
package com.ixnolia.qktx.business;

public interface FindviewInterFace {
    void findViews();

    void bindListener();

    void bindData();

    void reLoad();
}
