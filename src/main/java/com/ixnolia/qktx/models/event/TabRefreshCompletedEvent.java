/*
 * Event object carrying a public int, zero until the constructor assigns it.
 */
package com.ixnolia.qktx.models.event;

public class TabRefreshCompletedEvent {
    public int what = 0;
    public TabRefreshCompletedEvent(int what){
        this.what = what;
    }
}
