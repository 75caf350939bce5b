/*
 * Single-method contract for handing a DialogWindowInterface to an implementer.
 */
package com.ixnolia.qktx.network.interceptor.pop.listener;

public interface ActivityViewListener {

    void setDialogListner(DialogWindowInterface dialogWindowInterface);
}
