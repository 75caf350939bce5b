/*
 * Event that carries one public int, set by the constructor and reassignable afterwards.
 */
package com.ixnolia.qktx.lib.common.http.models.event;

public class TabRefreshCompletedEvent {

    public int what = 0;

    public TabRefreshCompletedEvent(int what) {
        this.what = what;
    }
}
