/*
 * Lifecycle callbacks that popups and their content use to release, pause and resume.
 */
package com.ixnolia.qktx.network.interceptor.pop.listener;

public interface ActivityInterceptorListener {

    void qkDialogDestory();

    void qkDialogPause();

    void qkDialogResume();
}
