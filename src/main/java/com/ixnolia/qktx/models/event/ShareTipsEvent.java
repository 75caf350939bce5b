/*
 * Event object carrying one string, set only through its constructor.
 */
package com.ixnolia.qktx.models.event;

public class ShareTipsEvent {
    private String what;

    public ShareTipsEvent(String what) {
        this.what = what;
    }
}
