/*
 * Lets a view accept the DeleteObserver it calls to remove itself.
 */
package com.ixnolia.qktx.view.homeitemview.manager;

public interface DeleteObserved {
    void setObserver(DeleteObserver deleteObserver);
}
