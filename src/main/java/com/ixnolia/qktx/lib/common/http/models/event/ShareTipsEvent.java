/*
 * Event that carries one string, kept in a private field with no getter.
 */
package com.ixnolia.qktx.lib.common.http.models.event;

public class ShareTipsEvent {

    private String what;

    public ShareTipsEvent(String what) {
        this.what = what;
    }
}
