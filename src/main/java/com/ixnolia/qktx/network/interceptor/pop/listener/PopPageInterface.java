/*
 * Page contract exposing whether it is an activity, a fragment root view, owner strings and a
 * refresh hook.
 */
package com.ixnolia.qktx.network.interceptor.pop.listener;

import android.view.ViewGroup;

public interface PopPageInterface {

    boolean isActivity();

    ViewGroup getFragmentRootView();

    String getOwner();

    void qkRefresh();

    String getCurrentOwner();
}
